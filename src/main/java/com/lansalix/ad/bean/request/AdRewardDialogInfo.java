/*
 * Holds the six ids for the transition-page dialog request; the constructor copies each argument
 * into the field of the same name and does nothing else.
 */
package com.lansalix.ad.bean.request;

/** 过渡页弹窗请求 */
public class AdRewardDialogInfo {
    public int logId, titleId, sloganId, pageId, adId, fromPage;

    public AdRewardDialogInfo(int logId, int titleId, int sloganId, int pageId, int adId, int fromPage) {
        this.logId = logId;
        this.titleId = titleId;
        this.sloganId = sloganId;
        this.pageId = pageId;
        this.adId = adId;
        this.fromPage = fromPage;
    }
}
