package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.ChannelResValidBean;
import com.lansalix.ad.bean.response.HomeOtherBean;
import com.lansalix.ad.bean.response.HomeRedPackageBean;
import com.lansalix.ad.bean.response.RetryInstallResponseBean;

/**
 * Callback contract, on top of BaseView, for a view that receives red-package, retry-install,
 * other-content and channel results, plus an integer status.
 */
public interface HomeView extends BaseView {

    void showHomeRedPackage(HomeRedPackageBean bean,boolean isSuccessNumFirst, boolean isClickGoId);

    void showRetryInstall(RetryInstallResponseBean bean);

    void showHomeOther(HomeOtherBean bean);

    void showChannelRes(ChannelResValidBean bean);

    void showStatus(int status);

}
