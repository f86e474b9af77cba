package com.beldetor.activity.buy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.dto.LoginRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.service.common.UserInfoService;
import com.lidroid.xutils.http.ResponseInfo;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Purchase clue and appraisal tests: the in-process backend, signing in as LoginActivity does,
 * and letting the main looper run until the stand-in has answered.
 */
public class ClueAndAssessSupport {
    public static Backend backend;

    public static void startBackend() throws Exception {
        backend = new Backend().start(8080, 80);
    }

    public static void stopBackend() {
        backend.stop();
    }

    /** Empties the clue and work order tables and drops the users a test added */
    public static void reset() {
        for (String table : new String[]{"clues", "clueLogs", "tasks", "taskLogs", "taskPrices", "enquiries"})
            backend.table(table).clear();
        while (backend.table("users").size() > 1)
            backend.table("users").remove(1);
    }

    /** Signs in through api/User/CheckAndLogin and saves the account as LoginActivity does */
    public static Account signIn(Context ctx) throws Exception {
        LoginService.logout(ctx);
        final Account[] account = new Account[1];
        ServiceUtils.getService(ctx, UserInfoService.class).userLogin(new LoginRequest("zhangsan", "123456", ""),
                new BussinessCallBack<Account>() {
                    @Override
                    public void onSuccess(ResponseInfo<Account> responseInfo) {
                        account[0] = responseInfo.result;
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account[0] != null;
            }
        });
        LoginService.saveCurrUser(ctx, account[0]);
        return account[0];
    }

    /** Runs the main looper until the condition holds (10 s at most) */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(10);
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast() + "; last alert: "
                + (alert == null ? null : shadowOf(alert).getMessage()), false);
    }

    /** Runs the main looper until the given toast shows */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs the main looper until an alert shows; answers its title and message */
    public static String awaitAlert() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
            }
        });
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return dialog.getTitle() + " " + dialog.getMessage();
    }

    /** Runs the main looper until an alert holding the text shows (screens of earlier tests may alert too) */
    public static AlertDialog awaitAlert(final String text) throws Exception {
        final AlertDialog[] found = new AlertDialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                            && (shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage()).contains(text))
                        found[0] = (AlertDialog) dialog;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The input (EditText or TextView) of a form row: the index-th LinearLayout child of the body */
    public static TextView row(Activity activity, int bodyId, int index) {
        ViewGroup body = (ViewGroup) activity.findViewById(bodyId);
        int n = 0;
        for (int i = 0; i < body.getChildCount(); i++) {
            View child = body.getChildAt(i);
            if (child instanceof LinearLayout && n++ == index) {
                View input = child.findViewById(R.id.etInput);
                return (TextView) (input != null && input.getVisibility() == View.VISIBLE ? input : child.findViewById(R.id.tvInput));
            }
        }
        throw new AssertionError("no row " + index);
    }

    /** The input of the form row labelled name (a row built by InputTypeHelper) */
    public static TextView field(View root, String name) {
        if (root instanceof ViewGroup) {
            View label = root.findViewById(R.id.tvName);
            if (label instanceof TextView && name.equals(((TextView) label).getText().toString().replace("：", "").trim())
                    && label.getParent() == root) {
                View input = root.findViewById(R.id.etInput);
                return (TextView) (input != null && input.getVisibility() == View.VISIBLE ? input : root.findViewById(R.id.tvInput));
            }
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = field(((ViewGroup) root).getChildAt(i), name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Waits for the list to show a row holding the text, then taps it */
    public static void tapRow(final ListView list, final String text) throws Exception {
        final int[] at = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++)
                    if (String.valueOf(list.getAdapter().getItem(i)).contains(text))
                        at[0] = i;
                return at[0] >= 0;
            }
        });
        list.performItemClick(null, at[0], at[0]);
    }

    /** Taps the ⋯ button until its sheet shows (the screen's record has come), then the named action */
    public static void tapAction(final Activity screen, final int button, String action) throws Exception {
        DetailBottomActionDialog.bottomActionDialog = null;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                screen.findViewById(button).performClick();
                return DetailBottomActionDialog.bottomActionDialog != null;
            }
        });
        GridView grid = (GridView) DetailBottomActionDialog.bottomActionDialog.findViewById(R.id.gridViewBottom);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (action.equals(((DetailedAction) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    /** Lets the main looper run for a while (answers that show nothing to wait on) */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Stores a record straight in the backend (data the app cannot make itself) */
    public static JSONObject seed(String table, String json) {
        JSONObject row = JSONObject.parseObject(json);
        backend.table(table).add(row);
        return row;
    }
}
