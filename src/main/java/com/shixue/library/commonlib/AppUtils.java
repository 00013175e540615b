/*
 * Keeps the application context in a static field that getInstance refreshes on every call.
 * showToast and FileIoUtils.getCacheDir therefore work only after getInstance has run once. The
 * other helpers read device build fields or count whole days between two dates.
 */
package com.shixue.library.commonlib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.util.Date;

public class AppUtils {
    private static AppUtils instance;
    static Context context;

    public static AppUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new AppUtils();
        }
        // Storing the application context keeps the static field from pointing at the activity
        // itself.
        context = activity.getApplicationContext();
        return instance;
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static String getMobileMode() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Days from the second date to the first, rounded so that a daylight saving hour does not count:
     * negative when the first is earlier.
     */
    public static int getIntervalDays(Date date, Date from) {
        // Example: 36 hours gives 1.5, which rounds to 2. A 23-hour gap across a clock change
        // gives about 0.96, which rounds to 1.
        return (int) Math.round((date.getTime() - from.getTime()) / (24.0 * 60 * 60 * 1000));
    }
}
