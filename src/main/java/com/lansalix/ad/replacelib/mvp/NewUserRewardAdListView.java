package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.NewUserRewardAdListBean;

/**
 * Extends BaseView; each result arrives together with its isLoadMore flag.
 */
public interface NewUserRewardAdListView extends BaseView {

    void showNewUserRewardAdList(NewUserRewardAdListBean bean,boolean isLoadMore);

}
