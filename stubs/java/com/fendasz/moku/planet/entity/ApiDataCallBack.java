// Stand-in for the Moku ad SDK (not served by any registry): the callback that answers a data request.
package com.fendasz.moku.planet.entity;

public interface ApiDataCallBack<T> {
    void success(int code, T data) throws Exception;

    void error(int code, String msg);
}
