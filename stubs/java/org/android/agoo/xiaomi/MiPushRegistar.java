package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for UMeng's Xiaomi push channel. No Xiaomi push service exists here: it keeps
 * whether the app unregistered (isUnregistered) so that a run can read it.
 */
public class MiPushRegistar {
    private static boolean unregistered;

    public static synchronized void unregister(Context context) {
        unregistered = true;
    }

    public static synchronized boolean isUnregistered() {
        return unregistered;
    }
}
