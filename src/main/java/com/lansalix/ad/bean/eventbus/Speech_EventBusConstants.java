/*
 * Defines the string keys that tag event-bus messages for downloads, package install and removal,
 * network changes, upload progress and H5 download links; senders and receivers must share these
 * values.
 */
package com.lansalix.ad.bean.eventbus;

public class Speech_EventBusConstants {
    // 下载完成
    public static final String DOWNLOAD_FINISH = "download_finish";
    // 安装完成
    public static final String PACKAGE_ADDED = "package_added";
    // 卸载app
    public static final String PACKAGE_REMOVE = "package_remove";

    // 网络状态监听的广播
    public static final String NETWORK_CHANGE_CALLBACK = "network_change_callback";

    // 下载暂停
    public static final String DOWNLOAD_PAUSE = "download_pause";
    // 上传进度
    public static final String UPLOAD_PROGRESS = "upload_progress";
    // 下载链接
    public static final String H5_DOWNLOAD_URL = "h5_download_h5";
}
