/*
 * Opens the transfer screen for a claimed history record by copying the record's ids into a fresh
 * BaseAdInfo, with the record's own id as logId and 6 as fromPage. The launcher is started with
 * the adapter's context, and it also gets the record's updateTime and 2 as its last argument.
 */
package com.lansalix.ad.replacelib.mvp;

import android.view.View;

import com.lansalix.ad.bean.request.BaseAdInfo;
import com.lansalix.ad.bean.response.RewardHistoryBean;
import com.lansalix.ad.ui.activity.SpeechRedPackageTransferActivity;

/**
 * 已领取的记录：打开该赞助商的中间页
 */
public final class RewardHistoryClickListener implements View.OnClickListener {
    public final RewardHistoryAdapter adapter;
    public final RewardHistoryBean.DataBean item;

    public RewardHistoryClickListener(RewardHistoryAdapter adapter, RewardHistoryBean.DataBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        BaseAdInfo adInfo = new BaseAdInfo();
        adInfo.logId = item.id;
        adInfo.titleId = item.titleId;
        adInfo.sloganId = item.sloganId;
        adInfo.pageId = item.pageId;
        adInfo.adId = item.adId;
        adInfo.fromPage = 6;
        // 已领过奖励，关闭按钮无需倒计时
        adInfo.delaySeconds = 0;
        SpeechRedPackageTransferActivity.Companion.getLauncher().open(adapter.context, adInfo, item.updateTime, 2);
    }
}
