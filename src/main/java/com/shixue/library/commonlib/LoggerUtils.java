/*
 * Sends messages to the Android log at error level under the given tag.
 */
package com.shixue.library.commonlib;

import android.util.Log;

public class LoggerUtils {
    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
