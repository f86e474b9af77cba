package com.beldetor.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test support for the app's own screens: lets the main looper run while the server stand-in
 * answers, and follows the screens the app starts.
 */
class AppFlow {
    /** Runs the main looper (its clock too) until the activity starts another of the app's screens (or 10 s pass) */
    static Intent awaitNextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null)
                next = null; // a system screen (the permission request), not the app's
            Thread.sleep(10);
        }
        assertNotNull("no screen started from " + activity.getClass().getSimpleName(), next);
        return next;
    }

    /** Runs the main looper (its clock too) until an alert (not a progress dialog) shows, or 10 s pass */
    static AlertDialog awaitAlert() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && !(dialog instanceof ProgressDialog))
                return dialog;
            Thread.sleep(10);
        }
        throw new AssertionError("no alert shown");
    }

    /** Lets the background calls finish and post back */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Starts the screen the intent names, as the system would */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in through LoginActivity as a user would and answers the MainActivity it opens */
    static MainActivity signInToMain(String userId, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, userId, password);
        return start(awaitNextStarted(login));
    }

    /** Fills LoginActivity's fields and taps 登录 */
    static void signIn(LoginActivity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.etUserID)).setText(userId);
        LinearLayout layoutPwd = (LinearLayout) login.findViewById(R.id.layoutPwd);
        ((EditText) layoutPwd.getChildAt(0)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }
}
