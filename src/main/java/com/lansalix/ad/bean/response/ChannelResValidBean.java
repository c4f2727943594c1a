/*
 * Response holder for the channel resource check; the nested Data has its own status and message,
 * separate from the outer code and msg.
 */
package com.lansalix.ad.bean.response;

/** 渠道资源状态（/v1/media/resource-status）；status 1 = 有效 */
public class ChannelResValidBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public int status;
        public String msg;
    }
}
