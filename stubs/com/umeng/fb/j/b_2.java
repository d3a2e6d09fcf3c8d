package com.umeng.fb.j;

/**
 * Stand-in for the Umeng feedback resource settings: nothing to do without its server.
 */
public class b_2 {

    /** The package whose resources the feedback screens use. */
    public static void a(String packageName) {
    }
}
