/*
 * Wraps one static SharedPreferences that newInstance opens in private mode. Every read and write
 * goes to that one file, so newInstance must run before any other call, and a later call moves all
 * callers to the new file. Writes use apply, which updates the in-memory values at once and saves
 * to disk in the background.
 */
package com.shixue.library.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file named in newInstance, read and written by key.
 */
public class PreferenceHelper {
    private static SharedPreferences preferences;

    public static void newInstance(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String readString(String key) {
        // A missing key reads as the empty string here. The two-argument form lets a caller pass
        // null to detect absence.
        return readString(key, "");
    }

    public static String readString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static long readLong(String key) {
        return preferences.getLong(key, 0);
    }

    public static void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void write(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void write(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
