// Stand-in for the weex runtime inside uni-app (not served by any registry): holds the application.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    /** DCloudApplication.onCreate 调用 */
    public static void setApplication(Application application) {
        sApplication = application;
    }
}
