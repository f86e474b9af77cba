/*
 * Drives the app's entry path under Robolectric against one local Backend that both tests share.
 * The first test goes from WelcomeActivity's guide through LoginActivity to MainActivity, then
 * visits every tab and checks that the backend recorded the signed-in device. The second test
 * checks that a rejected password, or an empty field, leaves the user on LoginActivity with the
 * matching message. The backend is started before the first test and stopped after the last, so
 * its tables are not reset between the two tests.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.message.MessageCenterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The app's start: WelcomeActivity's guide on a fresh install, LoginActivity, MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class on port 8080, so a failure here fails every test in it.
        backend = new Backend().start(8080);
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the shared backend only after the last test of the class has run.
        backend.stop();
    }

    @Test
    public void freshInstallShowsTheGuideThenSignsInToTheFiveTabs() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layoutGuide).getVisibility());
        Button enter = (Button) welcome.findViewById(R.id.btnEnter);
        assertEquals("立即进入", enter.getText().toString());
        // Robolectric records the Intent that the click starts instead of launching it, so the
        // test reads the Intent back and starts LoginActivity itself with AppFlow.start.
        enter.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = AppFlow.start(next);
        AppFlow.signIn(login, "zhangsan", "123456");
        // The sign-in answer comes back asynchronously, so the next activity is awaited rather
        // than read straight after signIn.
        next = AppFlow.awaitNextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhangsan", LoginService.getCurrentUser(login).getUserId());
        // Signing in also registers the device: the first row of the backend's devices table must
        // carry the signed-in user's id.
        assertEquals("zhangsan", backend.table("devices").get(0).getString("createUserId"));

        MainActivity main = AppFlow.start(next);
        // Home is the first of the five tabs and is current on start. The arrays below pair each
        // of the other four tab layouts with the activity it must show, in the same order.
        assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
        assertEquals(HomeActivity.class, main.getCurrentActivity().getClass());
        int[] tabs = {R.id.layoutTabWorkbench, R.id.layoutTabChart, R.id.layoutTabMessage, R.id.layoutTabSetting};
        Class<?>[] screens = {WorkbenchActivity.class, ChartActivity.class, MessageCenterActivity.class,
                SettingActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], main.getCurrentActivity().getClass());
        }
        // After the loop the Setting tab is current, so its title view must be present and show
        // 设置.
        assertEquals("设置", ((TextView) main.findViewById(R.id.tvSetting)).getText().toString());
    }

    @Test
    public void aWrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a wrong password, the server's message is shown in an alert. No next activity is
        // started, no current user is stored, and the login button is enabled again for another
        // try.
        AppFlow.signIn(login, "zhangsan", "654321");
        assertEquals("用户名或密码错误", shadowOf(AppFlow.awaitAlert()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(LoginService.getCurrentUser(login));
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());

        // Clears the recorded alert so that the final check sees only dialogs raised by the
        // empty-field attempts.
        ShadowAlertDialog.reset();
        // An empty user name or password is rejected on the device with a toast.
        AppFlow.signIn(login, "", "123456");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        AppFlow.signIn(login, "zhangsan", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        // Lets pending work run for a short while; any alert raised during that time would make
        // the final null check fail.
        AppFlow.settle(300);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
