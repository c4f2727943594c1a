/*
 * Reads a device identifier without letting access errors escape. A SecurityException from the
 * telephony lookup is printed and the method falls through to ANDROID_ID. A missing
 * TelephonyManager, or a device id that is null or empty, also falls through to ANDROID_ID.
 */
package com.test.uniplugin_moku;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class IMEIUtil {

    /**
     * 有 READ_PHONE_STATE 权限且能取到时返回 IMEI，否则返回 ANDROID_ID。
     */
    public static String getIMEI(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
