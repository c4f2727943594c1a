/*
 * Routes a detail request result to the presenter's view. Failures show the message; success
 * passes the data as VoiceAdDetail, null for any other type, with a second argument of 0.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.bean.response.VoiceAdDetail;

public final class VoiceDetailCallback implements DataCallback {
    public final PresenterHub presenter;

    @Override
    public void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
    }

    @Override
    public void getDataSuccess(Object data) {
        presenter.view.showVoiceAdDetail(data instanceof VoiceAdDetail ? (VoiceAdDetail) data : null,0);
    }

    public VoiceDetailCallback(PresenterHub presenter) {
        this.presenter = presenter;
    }
}
