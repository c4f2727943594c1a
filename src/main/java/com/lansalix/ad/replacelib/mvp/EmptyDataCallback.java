/*
 * Discards both outcomes; pass it when a request's result is not needed.
 */
package com.lansalix.ad.replacelib.mvp;

/**
 * <p>描述：什么都没有做</p>
 */
public final class EmptyDataCallback implements DataCallback {
    @Override
    public void getDataFail(String msg, int code) {
    }

    @Override
    public void getDataSuccess(Object data) {
    }
}
