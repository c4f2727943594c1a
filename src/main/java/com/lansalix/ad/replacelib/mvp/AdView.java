/*
 * Screen contract for the home ad list, implemented by the page and called from AdPresenter's
 * callbacks, one method per kind of reply.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.ChannelResValidBean;
import com.lansalix.ad.bean.response.HomeOtherBean;
import com.lansalix.ad.bean.response.HomeRedPackageBean;
import com.lansalix.ad.bean.response.RetryInstallResponseBean;

/**
 * <p>描述：首页（红包广告列表）的View接口</p>
 */
public interface AdView extends BaseView {
    void showHomeRedPackage(HomeRedPackageBean bean, boolean isRefresh);

    /**
     * index is the row position that was passed to AdPresenter.checkOnline.
     */
    void showSuccess(int index);

    void showChannelResult(ChannelResValidBean bean);

    void showHomeOther(HomeOtherBean bean);

    void showRetryInstall(RetryInstallResponseBean bean);
}
