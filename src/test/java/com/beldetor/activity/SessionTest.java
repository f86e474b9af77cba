/*
 * Covers a session across app starts, with one Backend server shared by every test in the class. A
 * stored account takes the splash straight to MainActivity and fetches changed settings. A session
 * the server no longer accepts sends the user back to login with its reason. The back key leaves
 * the app after a confirmation.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.backstage.InitService;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.util.AllSettingDataUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

/**
 * A stored session: resumed from the splash, and ended by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Static because the server is started once for the class, so data one test adds stays for the
     * next test unless it is removed.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend().start(8080);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aStoredAccountSkipsLoginAfterTheSplash() throws Exception {
        AppFlow.signInToMain("zhangsan", "123456");
        // Storing the current version code as the old one marks this start as no upgrade; the test
        // then expects the splash layout rather than the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("install_info", 0).edit()
                .putInt("oldVersionCode", DeviceUtils.getCurrVersionCode(RuntimeEnvironment.getApplication())).commit();
        // Empties the queue of started services so the InitService check below sees only what the
        // splash starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        // a setting changed on the server since the app's last start is fetched at this start
        AppFlow.settle(300);
        // The stored last update time comes before the new setting's changeTime, so the start
        // below is expected to fetch VinRequired.
        RuntimeEnvironment.getApplication().getSharedPreferences("config_change", 0).edit()
                .putString("appLastUpdateTime", "2026-12-01 00:00:00").commit();
        JSONObject changed = JSONObject.parseObject("{configKey:'VinRequired',configValue:'1',changeTime:'2026-12-02 09:00:00'}");
        backend.table("settings").add(changed);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layoutWelcome).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.layoutGuide).getVisibility());
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = AppFlow.awaitNextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(InitService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        AppFlow.settle(100);
        // The push alias and tags are the ones the app registers for the signed-in test user.
        assertEquals("8001001", JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().contains("0101"));
        assertTrue(JPushInterface.getTags().contains("张三"));
        // The setting arrives in the background, so it is polled up to 50 times, settling 100 ms
        // each time.
        for (int i = 0; i < 50 && !new AllSettingDataUtil(welcome).requiredDetermine2("VinRequired"); i++)
            AppFlow.settle(100);
        assertTrue(new AllSettingDataUtil(welcome).requiredDetermine2("VinRequired"));
        // Removed because the class shares the server's tables across its tests.
        backend.table("settings").remove(changed);
    }

    @Test
    public void anExpiredSessionReturnsToLoginWithTheReason() throws Exception {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppFlow.signIn(first, "zhangsan", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                AppFlow.awaitNextStarted(first)).setup();
        MainActivity main = controller.get();
        AppFlow.settle(300);
        // the server no longer knows this session's key
        Account account = LoginService.getCurrentUser(main);
        // Only the stored key is changed; the next calls that send it are refused by the Backend.
        account.setSessionKey("not-the-session-key");
        LoginService.saveCurrUser(main, account);
        // back to the app: Home reloads its figures
        controller.pause().stop().restart().start().resume();
        // The refused call starts LoginActivity with the reason in kickoffText, which the login
        // screen then shows as an alert.
        Intent next = AppFlow.awaitNextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        String kickoffText = next.getStringExtra("kickoffText");
        assertTrue(kickoffText.length() > 0);

        LoginActivity login = AppFlow.start(next);
        assertEquals(kickoffText, shadowOf(AppFlow.awaitAlert()).getMessage().toString());
        AppFlow.settle(300);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // each call the server refused asked for the login screen
        }
        AppFlow.signIn(login, "zhangsan", "123456");
        Intent after = AppFlow.awaitNextStarted(login);
        // Several refused calls of the old session can each start LoginActivity, so those starts
        // are skipped until MainActivity appears.
        while (LoginActivity.class.getName().equals(after.getComponent().getClassName())) {
            after = AppFlow.awaitNextStarted(login); // a late refusal of the old session
        }
        assertEquals(MainActivity.class.getName(), after.getComponent().getClassName());
        assertEquals("zhangsan", LoginService.getCurrentUser(login).getUserId());
    }

    @Test
    public void backOnTheMainScreenLeavesTheAppAfterConfirming() throws Exception {
        MainActivity main = AppFlow.signInToMain("zhangsan", "123456");
        // Only ACTION_DOWN is dispatched, and that is enough to bring up the exit confirmation.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = AppFlow.awaitAlert();
        assertEquals("亲，你确定要退出吗？", shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of settling lets the activity finish and the app report its status to the
        // Backend.
        AppFlow.settle(1000);
        assertTrue(main.isFinishing());
        JSONObject device = backend.table("devices").get(backend.table("devices").size() - 1);
        // The last devices row is the one written on exit; the test expects appStatus 3 there.
        assertEquals(3, device.getIntValue("appStatus"));
    }
}
