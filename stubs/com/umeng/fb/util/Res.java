package com.umeng.fb.util;

/**
 * Stand-in for the Umeng feedback resource settings: nothing to do without its server.
 */
public class Res {

    /** The package whose resources the feedback screens use. */
    public static void setPackageName(String packageName) {
    }
}
