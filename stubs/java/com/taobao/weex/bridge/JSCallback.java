// Stand-in for the weex runtime inside uni-app (not served by any registry): the callback through which a module answers JavaScript.
package com.taobao.weex.bridge;

public interface JSCallback {
    /**
     * The weex interface also has invokeAndKeepAlive, which this one lacks.
     */
    void invoke(Object data);
}
