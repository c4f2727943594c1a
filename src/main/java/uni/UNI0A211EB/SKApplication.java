/*
 * Runs the base application setup, then initializes CrashHandler with the application context.
 */
package uni.UNI0A211EB;

import io.dcloud.application.DCloudApplication;

public class SKApplication extends DCloudApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(getApplicationContext());
    }

}
