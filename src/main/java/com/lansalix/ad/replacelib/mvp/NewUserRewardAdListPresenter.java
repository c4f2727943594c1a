/*
 * Loads the new-user reward list one page at a time and passes each result to the view. page holds
 * the last page that arrived, and it moves forward only on success, so a failed load-more asks for
 * the same page again. A failure still calls onAdListLoaded, with null data, after showing the
 * message.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.NewUserRewardAdListBean;


/**
 * <p>描述：新用户红包列表，按页加载</p>
 */
public class NewUserRewardAdListPresenter extends BasePresenter<NewUserRewardAdListView> {
    public final NewUserRewardAdListView view;
    public final DataRequester requester;
    /**
     * 已加载到的页码，刷新时从1开始
     */
    public int page = 0;

    public NewUserRewardAdListPresenter(NewUserRewardAdListView view) {
        this.view = view;
        this.requester = new DataRequester(view);
    }

    public void loadAdList(final boolean refresh) {
        // For example, after pages 1 and 2 have loaded page is 2, so load-more requests 3 and
        // refresh requests 1.
        final int nextPage = refresh ? 1 : page + 1;
        requester.requestPage(ApiUrls.adListUrl, nextPage, new DataCallback() {
            @Override
            public void getDataFail(String msg, int code) {
                view.showError(msg);
                view.onAdListLoaded(null, refresh);
            }

            @Override
            public void getDataSuccess(Object object) {
                page = nextPage;
                view.onAdListLoaded(object instanceof NewUserRewardAdListBean ? (NewUserRewardAdListBean) object : null, refresh);
            }
        }, NewUserRewardAdListBean.class);
    }
}
