/*
 * Starts Backend, launches WelcomeActivity under Robolectric, taps its enter button and prints the
 * visible texts of each screen it reaches. next advances the main looper in 100 ms steps until the
 * current screen starts an activity, then builds that activity from its intent, or gives null once
 * the steps run out. With start.user set, it fills the login form and, if no screen follows,
 * prints any dialog still showing. Backend is stopped in finally even when a step throws.
 */
package com.beldetor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Host part, not the app's: starts the server stand-in and runs the launcher under Robolectric,
 * printing each screen it reaches. With -Dstart.user and -Dstart.password it signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend().start(8080, 80);
        try {
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print(screen);
            View enter = screen.findViewById(R.id.btnEnter);
            if (enter != null && enter.isShown())
                enter.performClick();
            screen = next(screen, 3);
            String user = System.getProperty("start.user");
            if (screen != null && user != null) {
                ((EditText) screen.findViewById(R.id.etUserID)).setText(user);
                ViewGroup pwd = (ViewGroup) screen.findViewById(R.id.layoutPwd);
                firstEditText(pwd).setText(System.getProperty("start.password", ""));
                screen.findViewById(R.id.btnLogin).performClick();
                Activity main = next(screen, 10);
                if (main == null) {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing())
                        print("dialog", dialog.getWindow().getDecorView());
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the app run until it starts its next screen, then starts and prints that one */
    private static Activity next(Activity from, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    Activity screen = Robolectric.buildActivity(type, intent).setup().get();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    print(screen);
                    return screen;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        print(screen.getClass().getName(), screen.getWindow().getDecorView());
    }

    private static void print(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
