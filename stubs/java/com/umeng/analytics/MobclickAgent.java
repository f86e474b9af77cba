package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for UMeng's MobclickAgent. Nothing is sent: it keeps the page that is in front
 * (getResumedPage).
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME, E_DUM_NORMAL, E_DUM_GAME
    }

    private static String resumedPage;

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static synchronized void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage))
            resumedPage = null;
    }

    /** Called before the app kills its process: ends the session. */
    public static synchronized void onKillProcess(Context context) {
        resumedPage = null;
    }

    public static synchronized String getResumedPage() {
        return resumedPage;
    }
}
