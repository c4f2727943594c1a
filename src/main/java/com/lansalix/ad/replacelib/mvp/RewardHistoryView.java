/*
 * View contract that receives reward history pages, with isLoadMore flagging an appended page.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.RewardHistoryBean;

public interface RewardHistoryView extends BaseView {

    void showRewardHistory(RewardHistoryBean bean,boolean isLoadMore);

}
