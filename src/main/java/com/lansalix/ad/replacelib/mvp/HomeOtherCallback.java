package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.HomeOtherBean;

public final class HomeOtherCallback implements DataCallback {
    public final AdPresenter presenter;

    public HomeOtherCallback(AdPresenter adPresenter) {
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
        if (!(obj instanceof HomeOtherBean)) {
            obj = null;
        }
        adView.showHomeOther((HomeOtherBean) obj);
    }
}
