package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.NewUserRewardAdListBean;

/**
 * Extends BaseView; each result arrives together with its isRefresh flag (a refresh replaces the list).
 */
public interface NewUserRewardAdListView extends BaseView {

    void onAdListLoaded(NewUserRewardAdListBean bean, boolean isRefresh);

}
