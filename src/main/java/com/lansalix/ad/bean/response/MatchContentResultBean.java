/*
 * Response holder for a spoken-phrase check: whether it matched, and the logId of the resulting
 * record.
 */
package com.lansalix.ad.bean.response;

/** 语音识别匹配结果（/v1/ad/spot-voice） */
public class MatchContentResultBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public boolean match;
        public int logId;
    }
}
