/*
 * Response holder for the reward history list. Each record names its log id simply id, and
 * buttonStatus is a string state rather than an int code.
 */
package com.lansalix.ad.bean.response;

import java.util.List;

/** 红包领取记录（/v1/user/ad-user-log-list） */
public class RewardHistoryBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public List<DataBean> list;
    }

    /** buttonStatus: "retry" | "success" | "isOver"；id 即 logId */
    public static class DataBean {
        public int id, titleId, sloganId, pageId, adId;
        public String sponsorLogo, sponsorName, title, updateTime, reward, buttonStatus;
    }
}
