package com.beldetor.util.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.MessageActivity;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.clue.CluesDetailActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * A push that arrives while the app runs, and a tapped push notification.
 */
public class PushTest extends SignedInScreenTest {

    /** No receivers of earlier tests' screens, as in a new process */
    @Before
    public void freshBroadcasts() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** The device: this screen on top, the app in the foreground */
    private void onTop(Class<?> screen) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(ctx, screen);
        shadowOf(am).setTasks(Arrays.asList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(ctx.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Arrays.asList(process));
    }

    @Test
    public void aPushIsShownOnTheScreenOnTopAndOpensItsRecord() throws Exception {
        JSONObject stored = new JSONObject();
        stored.put("pushMessageID", 5);
        stored.put("userID", "zhangsan");
        stored.put("isRead", false);
        backend.table("pushMessages").add(stored);
        MessageActivity screen = start(MessageActivity.class, new Intent().putExtra("msgType", 2));
        onTop(MessageActivity.class);

        JPushInterface.deliver(ctx, JPushInterface.ACTION_MESSAGE_RECEIVED, null,
                "{\"fb\":\"9\",\"pid\":7,\"msgID\":\"5\",\"msg\":\"新的采购线索：沪A12345\"}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新的采购线索：沪A12345", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CluesDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("id", 0));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.find("pushMessages", "pushMessageID", 5).getBooleanValue("isRead");
            }
        });
    }

    @Test
    public void onTheMainScreenThePushIsShownByTheCurrentTab() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        onTop(MainActivity.class);
        JPushInterface.deliver(ctx, JPushInterface.ACTION_MESSAGE_RECEIVED, null, "{\"fb\":\"0\",\"msg\":\"今日统计已更新\"}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // function 0 from a tab: the main screen opened on the message tab
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("tabIndex", 0));
    }

    @Test
    public void aTappedNotificationOpensTheMainScreenWithTheMessage() throws Exception {
        JPushInterface.deliver(ctx, JPushInterface.ACTION_NOTIFICATION_OPENED, null, "{\"fb\":\"3\",\"pid\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        JPushMessage message = (JPushMessage) opened.getSerializableExtra(MainActivity.JPUSH_MESSAGE_KEY);
        assertEquals("3", message.getFb());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
