package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent, whose servers can't be reached here: plain and silent.
 */
public class b_2 {

    /** The screen pauses. */
    public static void a(Context context) {
    }

    /** The screen resumes. */
    public static void b(Context context) {
    }

    /** The online settings are refreshed. */
    public static void c(Context context) {
    }

    /** Error reporting on or off. */
    public static void a(boolean enabled) {
    }
}
