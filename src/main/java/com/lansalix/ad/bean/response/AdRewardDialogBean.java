/*
 * Response holder in which code and msg sit on the outer object and the dialog fields are read
 * from the nested data of the same class.
 */
package com.lansalix.ad.bean.response;

/** 过渡页弹窗（/v1/ad/over-page）；data 与外层同类型 */
public class AdRewardDialogBean {
    public int code;
    public String msg;
    public AdRewardDialogBean data;
    public String advertName, downloadUrl, packageName, iconUrl, buttonMsg, title, reward;
    public int logId, titleId, sloganId, pageId, adId, downloadMethod;
}
