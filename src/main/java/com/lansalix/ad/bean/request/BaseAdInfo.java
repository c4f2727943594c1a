/*
 * Serializable so that a whole instance can travel between pages as one Intent extra; every id
 * starts at 0.
 */
package com.lansalix.ad.bean.request;

import java.io.Serializable;

/** 页面间传递的广告标识（Intent extra "baseAdInfo"） */
public class BaseAdInfo implements Serializable {
    public int logId, titleId, sloganId, pageId, adId, fromPage, delaySeconds;

    public BaseAdInfo() {
    }
}
