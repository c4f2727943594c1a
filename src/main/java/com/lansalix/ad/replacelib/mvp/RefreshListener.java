/*
 * Forwards refresh-layout gestures to the presenter held by SpeechNewUserRewardAdListActivity:
 * refresh becomes loadAdList(true) and load-more becomes loadAdList(false). activity.presenter is
 * read at event time, so it must be set before the first gesture.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.ui.activity.SpeechNewUserRewardAdListActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新从第一页重新加载，上拉加载下一页
 */
public final class RefreshListener implements OnRefreshLoadMoreListener {
    public final SpeechNewUserRewardAdListActivity activity;

    public RefreshListener(SpeechNewUserRewardAdListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.presenter.loadAdList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.presenter.loadAdList(false);
    }
}
