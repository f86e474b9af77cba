package com.beldetor.activity;

import static com.beldetor.activity.SignedInScreenTest.await;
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
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test support for the app's own screens: lets the main looper run while the server stand-in
 * answers, and follows the screens the app starts.
 */
public class AppFlow {
    /** Runs the main looper (its clock too) until the activity starts another of the app's screens */
    public static Intent awaitNextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null && next[0].getComponent() != null; // not a system screen (the permission request)
            }
        });
        return next[0];
    }

    /** Runs the main looper (its clock too) until an alert (not a progress dialog) shows */
    static AlertDialog awaitAlert() throws Exception {
        final AlertDialog[] shown = new AlertDialog[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shown[0] = ShadowAlertDialog.getLatestAlertDialog();
                return shown[0] != null && !(shown[0] instanceof ProgressDialog);
            }
        });
        return shown[0];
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
        return SignedInScreenTest.start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Signs in through LoginActivity as a user would and answers the MainActivity it opens */
    static MainActivity signInToMain(String userId, String password) throws Exception {
        LoginActivity login = SignedInScreenTest.start(LoginActivity.class, new Intent());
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
