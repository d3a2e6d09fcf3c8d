package com.umeng.a;

/**
 * Stand-in for the Umeng analytics settings: plain and silent.
 */
public class a_2 {

    /** Encrypted reports on or off. */
    public static void a(boolean enabled) {
    }
}
