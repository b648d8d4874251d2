// Stand-in for Umeng analytics' MobclickAgent (the real jar fails the JVM verifier): writes the app's statistics to the log and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Writes events and page times to the log; nothing leaves the device. */
public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL }

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> openPages = new HashMap<>();
    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static boolean activityDurationTrack = true;
    private static String profile;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    /** false: pages are counted by onPageStart/onPageEnd only, not per activity. */
    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + (attributes == null ? "" : " " + attributes)
                + (profile == null ? "" : " user " + profile) + " " + scenarioType);
    }

    public static synchronized void onPageStart(String pageName) {
        openPages.put(pageName, System.currentTimeMillis());
    }

    public static synchronized void onPageEnd(String pageName) {
        Long start = openPages.remove(pageName);
        if (start != null) {
            Log.d(TAG, "page " + pageName + " " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    public static void onResume(Context context) {
        if (activityDurationTrack) {
            onPageStart(context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (activityDurationTrack) {
            onPageEnd(context.getClass().getName());
        }
    }

    /** The signed-in account that later events belong to. */
    public static void onProfileSignIn(String userId) {
        profile = userId;
    }

    public static void onProfileSignOff() {
        profile = null;
    }
}
