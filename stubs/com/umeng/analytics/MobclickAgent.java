package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent, whose servers can't be reached here: plain and silent.
 */
public class MobclickAgent {

    public static void onPause(Context context) {
    }

    /**
     * No session is recorded, unlike Umeng's agent.
     */
    public static void onResume(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void setDebugMode(boolean enabled) {
    }
}
