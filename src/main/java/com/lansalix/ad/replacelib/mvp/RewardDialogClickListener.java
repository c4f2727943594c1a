/*
 * Click handler that holds an activity and an AdRewardDialogBean and, on each click, passes both
 * to SpeechRedPackageTransferActivity.startDownload; the clicked view itself is not used.
 */
package com.lansalix.ad.replacelib.mvp;

import android.view.View;

import com.lansalix.ad.bean.response.AdRewardDialogBean;
import com.lansalix.ad.ui.activity.SpeechRedPackageTransferActivity;

public final class RewardDialogClickListener implements View.OnClickListener {
    public final SpeechRedPackageTransferActivity activity;
    public final AdRewardDialogBean bean;
    public RewardDialogClickListener(SpeechRedPackageTransferActivity activity, AdRewardDialogBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View it) {
        SpeechRedPackageTransferActivity.startDownload(activity, bean);
    }
}
