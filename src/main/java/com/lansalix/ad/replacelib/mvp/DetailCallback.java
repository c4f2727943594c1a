/*
 * Routes a detail request result to the presenter's view. Failures show the message; success
 * passes the data as VoiceAdDetail, null for any other type, with a second argument of 1.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.VoiceAdDetail;

public final class DetailCallback implements DataCallback {
    public final PresenterHub presenter;

    @Override
    public void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
    }

    @Override
    public void getDataSuccess(Object data) {
        presenter.view.showVoiceAdDetail(data instanceof VoiceAdDetail ? (VoiceAdDetail) data : null,1);
    }

    public DetailCallback(PresenterHub presenter) {
        this.presenter = presenter;
    }
}
