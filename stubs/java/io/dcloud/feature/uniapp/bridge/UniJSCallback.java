// Stand-in for the uni-app (DCloud) runtime (not served by any registry): the callback through which a plugin answers JavaScript.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
