/*
 * DataCallback that ignores both success and failure, for requests whose result needs no handling.
 */
package com.lansalix.ad.replacelib.mvp;

public final class EmptyDataCallback2 implements DataCallback {
    @Override
    public void getDataFail(String message, int code) {
    }
    @Override
    public void getDataSuccess(Object data) {
    }
}
