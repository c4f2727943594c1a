/*
 * Response holder shared by the detail and new-user detail endpoints; the nested Data carries the
 * ids, the slogan text and the sponsor display fields.
 */
package com.lansalix.ad.bean.response;

/** 语音广告详情（/v1/ad/detail、/v1/ad/new-user-detail） */
public class VoiceAdDetail {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public int logId, titleId, sloganId, pageId, adId;
        public String slogan, reward, sponsorName, sponsorLogo, title;
    }
}
