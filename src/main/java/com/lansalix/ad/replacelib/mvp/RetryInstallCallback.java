package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.RetryInstallResponseBean;

public final class RetryInstallCallback implements DataCallback {
    public final AdPresenter presenter;

    public RetryInstallCallback(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override // com.lansalix.ad.replacelib.mvp.DataCallback
    public final void getDataFail(String str, int i) {
        AdView adView = this.presenter.view;
        adView.showError(str);
    }

    @Override // com.lansalix.ad.replacelib.mvp.DataCallback
    public final void getDataSuccess(Object obj) {
        AdView adView = this.presenter.view;
        if (!(obj instanceof RetryInstallResponseBean)) {
            obj = null;
        }
        adView.showRetryInstall((RetryInstallResponseBean) obj);
    }
}
