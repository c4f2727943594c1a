/*
 * Forwards a request result to the presenter's view. A failure shows its message and ignores the
 * code; success passes the data as a ChannelResValidBean, or null when it is any other type.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.ChannelResValidBean;

public final class ChannelDataCallback implements DataCallback {
    public final PresenterHub presenter;

    @Override
    public void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
    }

    @Override
    public void getDataSuccess(Object data) {
        presenter.view.showChannelResult(data instanceof ChannelResValidBean ? (ChannelResValidBean) data : null);
    }

    public ChannelDataCallback(PresenterHub presenter) {
        this.presenter = presenter;
    }
}
