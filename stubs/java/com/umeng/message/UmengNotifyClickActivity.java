package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for UMeng push's UmengNotifyClickActivity: the screen a vendor push notification
 * opens. As the real one, it hands an intent that carries a message ("body" extra) to
 * onMessage on a worker thread.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("body") != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onMessage(intent);
                }
            }).start();
        }
    }

    public void onMessage(Intent intent) {
    }
}
