/*
 * Shows failures as an error and hands a RetryInstallResponseBean to showRetryInstall; any other
 * data type arrives there as null.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.RetryInstallResponseBean;

public final class RetryInstallCallback implements DataCallback {
    public final AdPresenter presenter;

    public RetryInstallCallback(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
    }

    @Override
    public final void getDataSuccess(Object data) {
        // The instanceof check keeps the cast below from throwing.
        if (!(data instanceof RetryInstallResponseBean)) {
            data = null;
        }
        this.presenter.view.showRetryInstall((RetryInstallResponseBean) data);
    }
}
