/*
 * Resolves the cache folder path through the context that AppUtils.getInstance stored.
 */
package com.shixue.library.commonlib;

public class FileIoUtils {
    /**
     * The app's cache folder; AppUtils.getInstance must have run.
     */
    public static String getCacheDir() {
        return AppUtils.context.getCacheDir().getPath();
    }
}
