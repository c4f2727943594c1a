/*
 * Gathers the server endpoint addresses as constants. Each is built once, at class initialization,
 * by joining UrlBase.baseUrl with a fixed path. Because they are static finals computed then,
 * changing the base string moves every endpoint at once, and nothing can change them at run time.
 */
package com.lansalix.ad.replacelib.mvp;

import java.util.Objects;

public final class ApiUrls {
    /**
     * Must stay declared above the URL fields: static initializers run in declaration order, and a
     * HOLDER still null when the URLs are built would fail the check in baseUrl.
     */
    public static final UrlBase HOLDER = new UrlBase();

    /*设备信息上传*/
    public static final String deviceInfoUrl = UrlBase.baseUrl(HOLDER) + "/v1/device/android-upload-device-info";

    //用户登录
    public static final String loginUrl = UrlBase.baseUrl(HOLDER) + "/v1/user/login";

    //获取广告列表
    public static final String adListUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/list";

    //上传说话成功
    public static final String saySuccessNumUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/say-success-num";

    //广告详情
    public static final String adDetailUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/detail";

    //新用户广告详情
    public static final String newUserDetailUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/new-user-detail";

    //页面广告列表
    public static final String pageAdListUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/page-ad-list";

    //获取用户广告记录
    public static final String adUserLogListUrl = UrlBase.baseUrl(HOLDER) + "/v1/user/ad-user-log-list";

    //上传语音
    public static final String spotVoiceUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/spot-voice";

    //广告点击上报
    public static final String clickUpUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/click-up";

    //上报页面浏览完成
    public static final String overPageUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/over-page";


    /*检测资源状态*/
    public static final String resourceStatusUrl = UrlBase.baseUrl(HOLDER) + "/v1/media/resource-status";

    //通知广告下载成功
    public static final String notifyDownloadSuccessUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/notify-download-success";

    //检查广告是否在线
    public static final String adIsOnlineUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/ad-is-online";

    //回退
    public static final String goBackUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/go-back";

    //再次安装
    public static final String installAgainUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/install-again";

    //报告无法安装
    public static final String canNotInstallUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/can-not-install";

    //通知下载结束
    public static final String notifyDownloadEndUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/notify-download-end";

    //通知开始安装
    public static final String notifyInstallStartUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/notify-install-start";

    //检查状态
    public static final String checkStatusUrl = UrlBase.baseUrl(HOLDER) + "/v1/ad/check-status";

    //sdk 错误上传
    public static final String deviceErrorUrl = UrlBase.baseUrl(HOLDER) + "/v1/device/error";

    /**
     * BaseUrl
     */
    public static final class UrlBase {

        /**
         * Returns the same base string for any non-null holder; the holder carries no state and is
         * only checked.
         */
        public static final String baseUrl(UrlBase holder) {
            // A null holder throws NullPointerException here, which during ApiUrls static
            // initialization surfaces as ExceptionInInitializerError and makes every endpoint
            // unusable.
            Objects.requireNonNull(holder);
            return "https://api.example";
        }
    }
}
