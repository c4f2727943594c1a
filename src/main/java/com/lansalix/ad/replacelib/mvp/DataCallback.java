/*
 * Result callback with two outcomes: a message and code on failure, an untyped object on success.
 */
package com.lansalix.ad.replacelib.mvp;

/**
 * <p>描述：数据获取的回调</p>
 */
public interface DataCallback {
    void getDataFail(String msg, int code);
    void getDataSuccess(Object object);

}
