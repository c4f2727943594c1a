/*
 * Response holder for one page of home-page ads. Each DataBean row keeps its five ids as ints, and
 * AdPresenter.idsJson sends them back to the server.
 */
package com.lansalix.ad.bean.response;

import java.util.List;

/** 首页红包广告（/v1/ad/page-ad-list） */
public class HomeRedPackageBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public List<DataBean> list;
    }

    public static class DataBean {
        public int logId, titleId, sloganId, pageId, adId, fromPage;
        public String sponsorName, sponsorLogo, title, reward;
    }
}
