/*
 * Receives a tapped push notification, turns the JSON "extra" object of its body into a string map
 * and hands that map to UPushHelper to find a target screen. It always opens MainActivity on tab
 * 0; when a target intent comes back, that target is opened on top of it. Otherwise it broadcasts
 * a system-message refresh itself. The activity finishes in both cases.
 */
package com.beldetor.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通知点击后的跳转界面
 */
public class SysPushActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The notification payload arrives as a JSON string under "body"; an empty or missing body
        // leaves the map empty.
        final String body = intent.getStringExtra("body");
        final Map<String,String> extra = new HashMap<String,String>();
        if(!TextUtils.isEmpty(body)){
            try {
                JSONObject object = new JSONObject(body);
                JSONObject objExtra = object.optJSONObject("extra");
                // Each key of "extra" is copied with getString, so numbers and booleans are stored
                // as their text; if parsing fails partway, the keys read so far stay in the map.
                if(objExtra!=null && objExtra.keys()!=null){
                    Iterator<String> objExtraKeys = objExtra.keys();
                    while(objExtraKeys.hasNext()){
                        String objExtraKey = objExtraKeys.next();
                        extra.put(objExtraKey, objExtra.getString(objExtraKey));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Navigation and finish are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent otherIntent = null;
                // With an empty map the helper is skipped and only MainActivity is opened.
                if(extra.size()>0){
                    otherIntent = UPushHelper.initUPushMessage(SysPushActivity.this, extra);
                }
                Intent mainIntent = new Intent(SysPushActivity.this, MainActivity.class).putExtra("tabIndex", 0);
                // A null target means no screen matched, so the message count is refreshed here
                // before going to the main screen.
                if(otherIntent==null) {
                    // 发送广播，刷新消息数
                    LocalBroadcastManager.getInstance(SysPushActivity.this).sendBroadcast(new Intent("REFRESH_SYS_TOTAL"));

                    startActivity(mainIntent);
                    finish();
                }else {
                    // Starting both at once puts MainActivity below the target, so pressing back
                    // from the target lands on the main screen.
                    startActivities(new Intent[]{mainIntent, otherIntent});
                    finish();
                }
            }
        });
    }
}
