/*
 * Connects row clicks in the new-user ad list to the next step, reading and updating curIndex,
 * downloading and dataList on the activity it holds. Row 0 leads to the detail page. Any other row
 * builds a DownloadHelpBean from its list item and hands it to DownloadLauncher.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.HomeRedPackageBean;
import com.lansalix.ad.bean.response.NewUserRewardAdListBean;
import com.lansalix.ad.ui.activity.SpeechNewUserRewardAdListActivity;
import com.lansalix.ad.ui.activity.SpeechVoiceDetailActivity;

/**
 * 第0行打开宿主自己的语音红包详情；其余行记下位置并开始下载该应用（已有下载进行中时不再开始）
 */
public final class AdItemListener implements OnPositionClickListener {
    public final SpeechNewUserRewardAdListActivity activity;

    public AdItemListener(SpeechNewUserRewardAdListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionClick(int position) {
        if (position == 0) {
            // Only fromPage is set, so every id in this bean stays 0.
            HomeRedPackageBean.DataBean dataBean = new HomeRedPackageBean.DataBean();
            dataBean.fromPage = 1;
            SpeechVoiceDetailActivity.Companion.start(activity, dataBean);
            return;
        }
        // Recorded before the busy check, so the clicked index is kept even when no new download
        // starts.
        activity.setCurIndex(position);
        if (activity.getDownloading()) {
            return;
        }
        // position indexes dataList directly, so the first element of dataList is never reached
        // from here.
        NewUserRewardAdListBean.DataBean item = activity.getDataList().get(position);
        DownloadHelpBean bean = new DownloadHelpBean();
        bean.downloadType = item.downloadMethod;
        bean.appName = item.advertName;
        bean.appPackageName = item.packageName;
        bean.downloadUrl = item.downloadUrl;
        bean.logoUrl = item.sponsorLogo;
        // parseInt throws NumberFormatException on a null or non-numeric id such as "12a"; the
        // click then ends before the download starts.
        bean.logId = Integer.parseInt(item.logId);
        bean.titleId = Integer.parseInt(item.titleId);
        bean.sloganId = Integer.parseInt(item.sloganId);
        bean.pageId = Integer.parseInt(item.pageId);
        bean.adId = Integer.parseInt(item.adId);
        DownloadLauncher.start(activity, bean);
    }
}
