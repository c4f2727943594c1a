/*
 * Pages through the reward history the same way the new-user list does: refresh requests page 1,
 * load-more requests page + 1, and page advances only when a reply arrives. The flag passed to
 * showRewardHistory is the inverse of refresh, so the view gets true for load-more and false for
 * refresh. That holds on success and on failure, where the data is null.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.RewardHistoryBean;


/**
 * <p>描述：红包领取记录，按页加载</p>
 */
public class RewardHistoryPresenter extends BasePresenter<BaseView> {
    public final RewardHistoryView view;
    public final DataRequester requester;
    /**
     * 已加载到的页码，刷新时从1开始
     */
    public int page = 0;

    public RewardHistoryPresenter(RewardHistoryView view) {
        this.view = view;
        this.requester = new DataRequester(view);
    }

    public void loadData(final boolean refresh) {
        final int nextPage = refresh ? 1 : page + 1;
        requester.requestPage(ApiUrls.adUserLogListUrl, nextPage, new DataCallback() {
            @Override
            public void getDataFail(String msg, int code) {
                view.showError(msg);
                view.showRewardHistory(null, !refresh);
            }

            @Override
            public void getDataSuccess(Object object) {
                page = nextPage;
                view.showRewardHistory(object instanceof RewardHistoryBean ? (RewardHistoryBean) object : null, !refresh);
            }
        }, RewardHistoryBean.class);
    }
}
