package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics settings: plain and silent.
 */
public class AnalyticsConfig {

    /**
     * Empty, unlike Umeng's.
     */
    public static void enableEncrypt(boolean enabled) {
    }
}
