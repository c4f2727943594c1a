package com.lansalix.ad.replacelib.mvp;

public final class ChannelFailCallback implements DataCallback {
    public final AdPresenter presenter;
    public final int index;

    public ChannelFailCallback(AdPresenter adPresenter, int i) {
        this.presenter = adPresenter;
        this.index = i;
    }

    @Override // com.lansalix.ad.replacelib.mvp.DataCallback
    public final void getDataFail(String str, int i) {
        AdView adView = this.presenter.view;
        adView.showError(str);
        this.presenter.refresh(true, false);
    }

    @Override // com.lansalix.ad.replacelib.mvp.DataCallback
    public final void getDataSuccess(Object obj) {
        this.presenter.view.showSuccess(this.index);
    }
}
