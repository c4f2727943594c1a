/*
 * Mutable holder of public fields describing one app download: its type, app name and package,
 * download and logo addresses, and several integer ids, with no validation.
 */
package com.lansalix.ad.replacelib.mvp;

public class DownloadHelpBean{

    public int downloadType;
    public String appName;
    public String appPackageName;
    public String downloadUrl;
    public String logoUrl;
    public int logId;
    public int titleId;
    public int sloganId;
    public int pageId;
    public int adId;
    public int downloadFromDetail;
    /**
     * fromPage starts at 1, while the other ints default to 0, so a bean that never sets it
     * reports 1.
     */
    public int fromPage =1;


    @Override
    public String toString() {
        // Lists every field for logging; unset strings print as null.
        return "DownloadHelpBean{" +
                "downloadType=" + downloadType +
                ", appName='" + appName + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", logId=" + logId +
                ", titleId=" + titleId +
                ", sloganId=" + sloganId +
                ", pageId=" + pageId +
                ", adId=" + adId +
                ", fromPage=" + fromPage +
                ", downloadFromDetail=" + downloadFromDetail +
                '}';
    }


}
