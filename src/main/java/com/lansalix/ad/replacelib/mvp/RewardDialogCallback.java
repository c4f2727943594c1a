/*
 * Handles the reward-dialog reply for the transfer screen. On success it stores the bean on the
 * activity and fills the dialog's title, reward and button text. It then binds the confirm button
 * to a RewardDialogClickListener holding that bean. On failure it only shows the message.
 */
package com.lansalix.ad.replacelib.mvp;

import android.widget.TextView;

import com.lansalix.ad.R;
import com.lansalix.ad.bean.response.AdRewardDialogBean;
import com.lansalix.ad.ui.activity.SpeechRedPackageTransferActivity;

/**
 * 中间页数据返回：保存到rewardDialog并显示，确认按钮开始下载
 */
public final class RewardDialogCallback implements DataCallback {
    public final SpeechRedPackageTransferActivity activity;

    public RewardDialogCallback(SpeechRedPackageTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getDataFail(String msg, int code) {
        activity.showError(msg);
    }

    @Override
    public void getDataSuccess(Object object) {
        activity.dismissLoading();
        // Loading is dismissed before this check, so a reply of the wrong type or with null data
        // ends the loading state but leaves the dialog views untouched.
        if (!(object instanceof AdRewardDialogBean) || ((AdRewardDialogBean) object).data == null) {
            return;
        }
        AdRewardDialogBean bean = (AdRewardDialogBean) object;
        activity.setRewardDialog(bean);
        ((TextView) activity.findViewById(R.id.dialog_title_tv)).setText(bean.data.title);
        ((TextView) activity.findViewById(R.id.dialog_reward_tv)).setText(bean.data.reward);
        TextView confirm = activity.findViewById(R.id.dialog_confirm_btn);
        confirm.setText(bean.data.buttonMsg);
        confirm.setOnClickListener(new RewardDialogClickListener(activity, bean));
    }
}
