// Stand-in for the OAID device-id helper (not served by any registry): answers from the device's ANDROID_ID.
package com.ayl.deviceinfo.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class OAIDHelper {

    public interface IdsListener {
        void onIds(boolean isSuccess, String oaid, String vaid, String aaid);
    }

    private final IdsListener listener;

    public OAIDHelper(IdsListener listener) {
        this.listener = listener;
    }

    /** 同步回调；ANDROID_ID 非空即成功 */
    public void getDeviceIds(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean ok = !TextUtils.isEmpty(id);
        listener.onIds(ok, ok ? id : "", "", "");
    }
}
