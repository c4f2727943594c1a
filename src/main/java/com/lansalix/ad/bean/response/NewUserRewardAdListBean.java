/*
 * Response holder for the new-user ad list. Its row ids are strings, and AdItemListener turns them
 * into ints with Integer.parseInt, which throws NumberFormatException on null or non-numeric
 * values. downloadMethod arrives already as an int.
 */
package com.lansalix.ad.bean.response;

import java.util.List;

/** 新用户红包广告列表（/v1/ad/list） */
public class NewUserRewardAdListBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public List<DataBean> list;
    }

    /** 一行广告；id 以字符串下发（调用方 Integer.parseInt） */
    public static class DataBean {
        public String sponsorLogo, sponsorName, title, reward, buttonMsg;
        public String pageId, adId, logId, titleId, sloganId;
        public String packageName, downloadUrl, advertName;
        public int downloadMethod;
    }
}
