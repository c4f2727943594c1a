// Stand-in for the Yuwan ad SDK (not served by any registry): keeps the settings it is started with (Kotlin-style Companion, callable from Java).
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public boolean debug;
        public Application application;
        public String appSecret, appId, userId, deviceId;

        public void setDebugMode() {
            debug = true;
        }

        public void init(Application application, String appSecret, String appId, String userId, String deviceId) {
            this.application = application;
            this.appSecret = appSecret;
            this.appId = appId;
            this.userId = userId;
            this.deviceId = deviceId;
        }
    }
}
