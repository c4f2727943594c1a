/*
 * Thin wrapper that writes the message at debug level under the tag.
 */
package com.test.uniplugin_moku;

import android.util.Log;

public class Logger {

    public static void log(String tag, String log) {
        Log.d(tag, log);
    }
}
