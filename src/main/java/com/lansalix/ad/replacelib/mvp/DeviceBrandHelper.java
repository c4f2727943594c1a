/*
 * Checks the device brand against a fixed set and records a match in a static flag.
 */
package com.lansalix.ad.replacelib.mvp;

import android.os.Build;

import kotlin.text.StringsKt;

public final class DeviceBrandHelper {
    public static int brandFlag = 0;

    public static final BrandHolder INSTANCE = new BrandHolder();

    public static final class BrandHolder {


        public final boolean isHuaweiBrand() {

            String brand = Build.BRAND;
            // Compares Build.BRAND case-insensitively with three fixed strings; a match sets
            // brandFlag to 1, and a miss never sets it back to 0.
            if (!StringsKt.equals(brand, "huawei", true)
                    && !StringsKt.equals(brand, "honor", true)
                    && !StringsKt.equals(brand, "华为", true)) {
                return false;
            }
            brandFlag = 1;
            return true;
        }
    }
}
