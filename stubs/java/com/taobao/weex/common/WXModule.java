// Stand-in for the weex runtime inside uni-app (not served by any registry): base class of modules; the runtime sets the page instance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
