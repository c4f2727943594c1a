/*
 * Drops results once the requester's view is null, checked at delivery time, and tolerates a null
 * inner callback; this is the same guard as the inner callback in DataRequester.requestData.
 */
package com.lansalix.ad.replacelib.mvp;

/**
 * <p>描述：包装一层回调，view为空时不再回调</p>
 */
public class CallbackWrapper implements DataCallback {
    public final DataCallback callback;
    public final DataRequester requester;

    public CallbackWrapper(DataRequester requester, DataCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void getDataFail(String msg, int code) {
        if (this.requester.view == null) {
            return;
        }
        if (this.callback != null) {
            this.callback.getDataFail(msg, code);
        }
    }

    @Override
    public void getDataSuccess(Object object) {
        if (this.requester.view == null) {
            return;
        }
        if (this.callback != null) {
            this.callback.getDataSuccess(object);
        }
    }
}
