/*
 * On failure, shows the message and calls presenter.refresh(true, false). On success, ignores the
 * returned data and reports the stored index to showSuccess.
 */
package com.lansalix.ad.replacelib.mvp;

public final class ChannelFailCallback implements DataCallback {
    public final AdPresenter presenter;
    public final int index;

    public ChannelFailCallback(AdPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
        this.presenter.refresh(true, false);
    }

    @Override
    public final void getDataSuccess(Object data) {
        this.presenter.view.showSuccess(this.index);
    }
}
