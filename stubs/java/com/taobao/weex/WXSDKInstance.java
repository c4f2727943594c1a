// Stand-in for the weex runtime inside uni-app (not served by any registry): one page instance, bound to the context that shows it.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context mContext;

    public WXSDKInstance(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
