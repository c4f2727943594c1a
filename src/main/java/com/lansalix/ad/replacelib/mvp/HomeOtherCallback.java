/*
 * Shows failures as an error and passes a HomeOtherBean to showHomeOther. Data of any other type
 * becomes null, so the cast cannot fail.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.HomeOtherBean;

public final class HomeOtherCallback implements DataCallback {
    public final AdPresenter presenter;

    public HomeOtherCallback(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
    }

    @Override
    public final void getDataSuccess(Object data) {
        if (!(data instanceof HomeOtherBean)) {
            data = null;
        }
        this.presenter.view.showHomeOther((HomeOtherBean) data);
    }
}
