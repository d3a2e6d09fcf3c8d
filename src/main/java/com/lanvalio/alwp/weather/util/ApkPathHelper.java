package com.lanvalio.alwp.weather.util;

import android.app.ActivityThread;
import android.content.pm.PackageManager;

/**
 * Finds the file of an installed package.
 */
public final class ApkPathHelper {

    private ApkPathHelper() {
    }

    /** The path of the package's APK, or "" when it is not installed. */
    public static String getApkPath(String packageName) {
        try {
            String path = ActivityThread.currentApplication().getPackageManager()
                    .getApplicationInfo(packageName, 0).sourceDir;
            return path == null ? "" : path;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
