/*
 * Opens the voice-ad detail screen for a reward history entry: on click it copies the entry's ids
 * into a new HomeRedPackageBean.DataBean and starts SpeechVoiceDetailActivity from the adapter's
 * context.
 */
package com.lansalix.ad.replacelib.mvp;

import android.view.View;

import com.lansalix.ad.bean.response.HomeRedPackageBean;
import com.lansalix.ad.bean.response.RewardHistoryBean;
import com.lansalix.ad.ui.activity.SpeechVoiceDetailActivity;

public final class RedPackageClickListener implements View.OnClickListener {
    public final RewardHistoryAdapter adapter;
    public final RewardHistoryBean.DataBean item;

    public RedPackageClickListener(RewardHistoryAdapter adapter, RewardHistoryBean.DataBean dataBean) {
        this.adapter = adapter;
        this.item = dataBean;
    }

    @Override
    public final void onClick(View view) {
        HomeRedPackageBean.DataBean dataBean = new HomeRedPackageBean.DataBean();
        // The history entry's id becomes logId. The title, slogan, page and ad ids are copied
        // unchanged, and fromPage is always 6 from this listener.
        dataBean.logId = this.item.id;
        dataBean.titleId = this.item.titleId;
        dataBean.sloganId = this.item.sloganId;
        dataBean.pageId = this.item.pageId;
        dataBean.adId = this.item.adId;
        dataBean.fromPage = 6;
        SpeechVoiceDetailActivity.Companion.start(this.adapter.context, dataBean);
    }
}
