// Stand-in for the uni-app (DCloud) runtime (not served by any registry): the application class the runtime hosts the app in.
package io.dcloud.application;

import android.app.Application;

import com.taobao.weex.WXEnvironment;

public class DCloudApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 与运行时一样，把应用交给 WXEnvironment
        WXEnvironment.setApplication(this);
    }
}
