/*
 * Callback for report requests: success only writes an info log, while failure shows the message
 * on the presenter's view and ignores the code.
 */
package com.lansalix.ad.replacelib.mvp;

public final class UploadCallback implements DataCallback {
    public final PresenterHub presenter;

    @Override
    public void getDataFail(String message, int code) {
        this.presenter.view.showError(message);
    }

    @Override
    public void getDataSuccess(Object data) {
        AppUtils.logInfo("上报成功");
    }

    public UploadCallback(PresenterHub presenter) {
        this.presenter = presenter;
    }
}
