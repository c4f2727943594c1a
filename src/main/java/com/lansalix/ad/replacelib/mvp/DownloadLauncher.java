/*
 * Downloads an ad app on a new thread into the cache directory and reports progress as it goes.
 * Every EventBus post runs on the main thread through MAIN, so subscribers get progress and finish
 * events there in order. After a successful download, finish runs on the main thread: it posts
 * DOWNLOAD_FINISH, reports the end to the server and opens the system installer. It sends the
 * install-start report only if that activity could be started. A failed download shows a toast and
 * sends no report.
 */
package com.lansalix.ad.replacelib.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lansalix.ad.bean.eventbus.Speech_EventBusConstants;
import com.lansalix.ad.bean.eventbus.Speech_EventBusEntity;
import com.lansalix.ad.bean.request.AppDownloadSuccessInfo;
import com.lansalix.ad.ui.activity.SpeechWebActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述：下载广告应用并请求安装；downloadType为2时是网页，改为打开网页</p>
 * 进度与完成以Speech_EventBusEntity在主线程发出，bundle里是progress与filename（=appName）。
 */
public final class DownloadLauncher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void start(final Activity activity, final DownloadHelpBean bean) {
        if (bean.downloadType == 2) { // 网页
            SpeechWebActivity.Companion.start(activity, bean.downloadUrl);
            return;
        }
        // Named from appName, so a later download under the same app name overwrites this file.
        final File file = new File(activity.getCacheDir(), bean.appName + ".apk");
        // Each call starts its own thread and this method does not check for a running download;
        // AdItemListener makes that check before calling.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(bean, file);
                } catch (Exception e) {
                    // Any failure, from the network or from writing the file, ends here. finish is
                    // not called, and a partly written file may remain.
                    AppUtils.logError("download error = " + e.getMessage());
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showToast("下载失败，请重试");
                        }
                    });
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(activity, bean, file);
                    }
                });
            }
        }).start();
    }

    private static void download(DownloadHelpBean bean, File file) throws Exception {
        // Plain GET with no token header, unlike the JSON requests in AppUtils.
        Request request = new Request.Builder().url(bean.downloadUrl).build();
        try (Response response = AppUtils.client.newCall(request).execute()) {
            // A non-2xx status becomes an exception carrying the code, so it takes the same
            // failure path.
            if (!response.isSuccessful() || response.body() == null) {
                throw new Exception("http " + response.code());
            }
            // contentLength is -1 when the server sends no length; progress then stays 0 and only
            // one progress event goes out.
            long total = response.body().contentLength();
            long done = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With total 200000 and done 50000, progress is 50000*100/200000 = 25. done is
                    // a long, so the multiplication does not overflow for large files.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // An event is posted only when the whole percent changes, so at most 101
                    // progress events go out per download.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        Bundle data = new Bundle();
                        data.putInt("progress", progress);
                        data.putString("filename", bean.appName);
                        postEvent(Speech_EventBusConstants.UPLOAD_PROGRESS, data);
                    }
                }
            }
        }
    }

    /**
     * Called from the download thread; the Bundle is built there and read on the main thread after
     * the post.
     */
    private static void postEvent(final String msg, final Bundle data) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new Speech_EventBusEntity(msg, data));
            }
        });
    }

    /**
     * 主线程：通知下载完成、上报，再请求系统安装
     */
    private static void finish(Activity activity, DownloadHelpBean bean, File file) {
        Bundle data = new Bundle();
        data.putString("filename", bean.appName);
        EventBus.getDefault().post(new Speech_EventBusEntity(Speech_EventBusConstants.DOWNLOAD_FINISH, data));
        // The JSON body is built once and reused for both the download-end and the install-start
        // reports.
        String json = ApiResponseParser.toJson(new AppDownloadSuccessInfo(bean.pageId, bean.adId, bean.logId, bean.titleId, bean.sloganId));
        // With a null callback the reply is not looked at.
        AppUtils.post(ApiUrls.notifyDownloadEndUrl, json, null);
        // The FileProvider authority below must match a provider declared in the manifest with a
        // path that covers the cache directory. Otherwise getUriForFile throws, and that call sits
        // outside the try below.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 7.0起file://不能交给别的应用，经FileProvider给出content://
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start as its own task, and the read grant lets it open the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // startActivity throws when nothing handles the intent; the error is then only logged
            // and the install-start report is skipped.
            activity.startActivity(intent);
            AppUtils.post(ApiUrls.notifyInstallStartUrl, json, null);
        } catch (Exception e) {
            AppUtils.logError("install error = " + e.getMessage());
        }
    }
}
