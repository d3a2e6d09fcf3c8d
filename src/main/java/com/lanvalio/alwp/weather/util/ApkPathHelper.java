/*
 * Two static file helpers: getApkPath resolves a package's source APK path through the current
 * application's PackageManager, and copy streams one file into another.
 */
package com.lanvalio.alwp.weather.util;

import android.app.ActivityThread;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Finds the file of an installed package, and copies it for sharing.
 */
public final class ApkPathHelper {

    private ApkPathHelper() {
    }

    /** The path of the package's APK, or "" when it is not installed. */
    public static String getApkPath(String packageName) {
        try {
            String path = ActivityThread.currentApplication().getPackageManager()
                    .getApplicationInfo(packageName, 0).sourceDir;
            // An empty string stands for both an unknown package and a missing path, so callers
            // need only one check.
            return path == null ? "" : path;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Copies the package file to target, leaving the source in place; false when that fails. */
    public static boolean copy(File source, File target) {
        // Both streams close automatically. An existing target is overwritten, and a failure
        // partway through can leave a partial target while returning false.
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
