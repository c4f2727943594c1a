/*
 * Sends a result to the presenter's view: on failure only the message is shown and the code is
 * dropped; on success the data goes through as a ChannelResValidBean, becoming null if it has
 * another type.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.ChannelResValidBean;

public final class ChannelResCallback implements DataCallback {
    public final PresenterHub presenter;

    @Override
    public void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
    }

    @Override
    public void getDataSuccess(Object data) {
        presenter.view.showChannelResult(data instanceof ChannelResValidBean ? (ChannelResValidBean) data : null);
    }

    public ChannelResCallback(PresenterHub presenter) {
        this.presenter = presenter;
    }
}
