package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for UMeng's Meizu push receiver. No Meizu push service exists here: it keeps the
 * last intent it received (getLastReceived) so that a run can read it.
 */
public class UmengMeizuPushReceiver extends BroadcastReceiver {
    private static Intent lastReceived;

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (UmengMeizuPushReceiver.class) {
            lastReceived = intent;
        }
    }

    public static synchronized Intent getLastReceived() {
        return lastReceived;
    }
}
