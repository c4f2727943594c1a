/*
 * Routes a channel validity response to the presenter's view. Data of any other type is passed on
 * as null, so the cast never throws and showChannelResult receives null.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.ChannelResValidBean;

public final class ChannelValidCallback implements DataCallback {
    public final AdPresenter presenter;

    public ChannelValidCallback(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
    }

    @Override
    public final void getDataSuccess(Object data) {
        if (!(data instanceof ChannelResValidBean)) {
            data = null;
        }
        this.presenter.view.showChannelResult((ChannelResValidBean) data);
    }
}
