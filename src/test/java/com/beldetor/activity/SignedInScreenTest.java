/*
 * Base class for Robolectric tests of a signed-in user's screens. Before each test it starts a
 * fresh backend, signs in through UserInfoService and stores the account as the current user.
 * Every waiting helper goes through await, which runs the main looper in 50 ms steps for up to 10
 * s while the backend answers on its own threads. awaitToast and awaitAlert share static state
 * (seenToasts, seenAlert), so a wait succeeds only on a toast or alert not already answered.
 * signIn clears that state because static fields outlive each test instance.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.LoginRequest;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.common.UserInfoService;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Screens of a signed-in user against the server stand-in: a fresh seeded backend each test, the
 * account saved as LoginActivity saves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInScreenTest {
    /**
     * Started per test in signIn and stopped in stopBackend; ctx is the Robolectric application
     * used for services and storage.
     */
    protected Backend backend;
    protected Context ctx;

    @Before
    public void signIn() throws Exception {
        // The wait state is static, so it is cleared here before anything can be awaited.
        seenToasts.clear();
        seenAlert = null;
        backend = new Backend().start(8080, 80);
        ctx = RuntimeEnvironment.getApplication();
        // Signs out any user left over from an earlier test, so the login call starts from an
        // empty session.
        LoginService.logout(ctx);
        // The callback writes into a one-element array because anonymous classes can only capture
        // effectively final locals. A business error fails the setup at once instead of waiting
        // for the timeout.
        final Account[] account = new Account[1];
        ServiceUtils.getService(ctx, UserInfoService.class).userLogin(new LoginRequest("zhangsan", "123456", ""),
                new BussinessCallBack<Account>() {
                    @Override
                    public void onSuccess(ResponseInfo<Account> responseInfo) {
                        account[0] = responseInfo.result;
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        throw new AssertionError(errorMessage);
                    }
                });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account[0] != null;
            }
        });
        // Saved only after the wait, so the account is never null here.
        LoginService.saveCurrUser(ctx, account[0]);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Fetches the account's permissions again, as WelcomeActivity and LoginActivity fetch them */
    protected void refetchPermissions() throws Exception {
        // Counts callback reports; the wait ends on the first report, whatever its outcome.
        final int[] reported = new int[1];
        PermissionUtils.getPermissions(ctx, false, LoginService.getCurrentUser(ctx),
                new CommonInfoHelper.CommonCallback<TotalPermission>() {
                    @Override
                    public void report(ResponseInfo<TotalPermission> callBack) {
                        reported[0]++;
                    }
                });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reported[0] > 0;
            }
        });
    }

    /** Lets the main looper run until the condition holds (the backend answers on its own threads) */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s from now. On timeout the error names the latest toast and alert
        // message, to show where the flow stopped.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast() + "; last alert: "
                        + (ShadowAlertDialog.getLatestAlertDialog() == null ? null
                        : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            // Advances the main looper's clock by 50 ms so posted and delayed work runs, then
            // sleeps 10 ms to give the backend threads time. After success, idle() runs what is
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Toasts and the alert that earlier waits of this test answered: a wait wants a new one */
    private static final java.util.Map<String, Integer> seenToasts = new java.util.HashMap<String, Integer>();
    /**
     * The dialog the last awaitAlert returned; a later wait ignores it even if it is still the
     * latest.
     */
    private static AlertDialog seenAlert;

    /** Lets the main looper run until a toast with this text shows, one not answered before */
    protected static void awaitToast(final String text) throws Exception {
        // For example, if a text was awaited once, seen is 1 and the wait needs a second shown
        // toast with that text. The count is raised only after the wait succeeds.
        final int seen = seenToasts.containsKey(text) ? seenToasts.get(text) : 0;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int shown = 0;
                // Counts every shown toast whose shadow holds exactly this text, read by
                // reflection from the shadow's text field.
                for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
                    if (text.equals(org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text")))
                        shown++;
                return shown > seen;
            }
        });
        seenToasts.put(text, seen + 1);
    }

    /** Lets the main looper run until some view of the screen shows this text */
    protected static void awaitText(final Activity screen, final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The decor view tree is searched anew on each poll, so views added later are
                // found; findText skips hidden views and their children.
                return findText(screen.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /**
     * Points the intent at type within the application and runs the full setup lifecycle, so the
     * returned activity is created and resumed.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    /** The screen the activity started last, started itself with the same intent */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> type) {
        // Waits with peek so the intent stays queued, then takes it. The component must name type,
        // and the same intent builds the new activity. A wait failure is rethrown unchecked, so
        // callers need no throws clause.
        try {
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(from).peekNextStartedActivity() != null;
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the Workbench and taps its tile, as the user would; answers the screen the tile opens */
    protected static <T extends Activity> T openTile(String tile, Class<T> type) {
        com.beldetor.util.PermissionUtils.account = null;
        Activity workbench = start(WorkbenchActivity.class, new Intent());
        android.widget.GridView grid = (android.widget.GridView) workbench.findViewById(com.beldetor.R.id.gridViewBuyBlock);
        // Tiles are matched by their UtilityToolDTO tag, and every matching tile is clicked. next
        // then waits for a started activity and checks that it is type.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (tile.equals(((com.beldetor.dto.UtilityToolDTO) grid.getAdapter().getItem(i)).getTag()))
                grid.performItemClick(null, i, i);
        }
        return next(workbench, type);
    }

    /** Lets the main looper run until an alert with this message shows; answers it */
    protected static AlertDialog awaitAlert(final String message) throws Exception {
        // A match needs the latest dialog to be showing, to differ from the one the previous
        // awaitAlert returned, and to have a message containing the text as a substring. The
        // matched dialog is remembered in seenAlert.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog != seenAlert && dialog.isShowing() && shadowOf(dialog).getMessage() != null
                        && shadowOf(dialog).getMessage().toString().contains(message);
            }
        });
        return seenAlert = ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Lets the main looper run until a list dialog offers this item; picks it */
    protected static void choose(final String item) throws Exception {
        // The wait matches the item as a substring of the joined item list, but the click below
        // needs an exact item, so a partial match passes the wait and then fails with no item.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && shadowOf(dialog).getItems() != null
                        && java.util.Arrays.asList(shadowOf(dialog).getItems()).toString().contains(item);
            }
        });
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i].toString())) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Clicks the positive button of the latest alert */
    protected static void confirm() {
        // Assumes an alert has been shown; idle then runs the work the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the action of a detail screen's bottom sheet (⋯ menu) by its name */
    protected static void tapAction(String name) {
        // Reads the sheet through the static DetailBottomActionDialog.bottomActionDialog, so the
        // sheet must have been opened first. The first action whose name equals the given one is
        // clicked.
        GridView grid = (GridView) DetailBottomActionDialog.bottomActionDialog.findViewById(R.id.gridViewBottom);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((DetailedAction) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no action " + name);
    }

    /** The shown input (etInput or tvInput) of the form row named name */
    protected static TextView field(Activity screen, String name) {
        // The last tvName label with this exact text wins, and its parent is taken as the row.
        // Inside the row, etInput is preferred to tvInput, and an input counts only if it is
        // VISIBLE itself.
        View row = null;
        for (View label : allViews(screen.getWindow().getDecorView())) {
            if (label.getId() == R.id.tvName && name.equals(((TextView) label).getText().toString()))
                row = (View) label.getParent();
        }
        assertNotNull("no row " + name, row);
        for (int id : new int[]{R.id.etInput, R.id.tvInput}) {
            View input = row.findViewById(id);
            if (input != null && input.getVisibility() == View.VISIBLE)
                return (TextView) input;
        }
        throw new AssertionError("no input in row " + name);
    }

    /** the first web view on a screen */
    protected static android.webkit.WebView webView(View view) {
        // Hidden views are included, and the web view found first in pre-order is returned.
        for (View each : allViews(view)) {
            if (each instanceof android.webkit.WebView)
                return (android.webkit.WebView) each;
        }
        return null;
    }

    /**
     * Pre-order list of the view and every descendant, recursing into each ViewGroup and ignoring
     * visibility.
     */
    protected static java.util.List<View> allViews(View view) {
        java.util.List<View> all = new java.util.ArrayList<View>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.addAll(allViews(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** The first shown TextView whose text contains the given text */
    protected static TextView findText(View view, String text) {
        // Checks the view itself before its children, depth first. A view that is not VISIBLE ends
        // the search of its whole subtree, and text is matched as a substring.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
