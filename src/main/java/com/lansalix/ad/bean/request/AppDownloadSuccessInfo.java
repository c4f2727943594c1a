/*
 * Carries the ids reported after a download ends. The constructor order is pageId, adId, logId,
 * titleId, sloganId, and DownloadLauncher.finish passes them in that order.
 */
package com.lansalix.ad.bean.request;

/** 下载安装成功上报 */
public class AppDownloadSuccessInfo {
    public int pageId, adId, logId, titleId, sloganId;

    public AppDownloadSuccessInfo(int pageId, int adId, int logId, int titleId, int sloganId) {
        this.pageId = pageId;
        this.adId = adId;
        this.logId = logId;
        this.titleId = titleId;
        this.sloganId = sloganId;
    }
}
