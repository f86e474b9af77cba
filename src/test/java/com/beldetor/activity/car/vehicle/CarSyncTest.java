/*
 * Drives the listing-sync screens against the backend fixture from SignedInScreenTest. Each test
 * flips a platform's switch in the three-row list of CarSyncActivity, then checks the UI's answer
 * and the listingPublishes row the backend keeps. A switch may publish at once, ask for
 * confirmation, or start CarSyncDetailActivity for a result. The test starts that form itself from
 * the recorded intent and hands its result code back to the list with receiveResult. awaitSwitch
 * runs before every tap because the list reloads asynchronously after each change.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older sync to listing platforms (车源同步 → CarSyncActivity, CarSyncDetailActivity): a platform's
 * switch, its extra fields, the default series on -502, the dealer contacts behind a captcha.
 */
public class CarSyncTest extends SignedInScreenTest {

    /** The switch of a platform's row, once the list shows it in this state */
    private static CheckBox awaitSwitch(final ListView list, final int row, final boolean on) throws Exception {
        // Polls until the adapter holds exactly three rows and the row's switch is in the wanted
        // state. The count is checked first, and && short-circuits, so getView is never asked for
        // a row that has not loaded.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3 && ((CheckBox) list.getAdapter().getView(row, null, list)
                        .findViewById(R.id.checkboxFollowUp)).isChecked() == on;
            }
        });
        // The row is built again with no recycled view, so the CheckBox returned comes from a
        // fresh view, not the one the poll checked.
        return (CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.checkboxFollowUp);
    }

    /**
     * Scans for the record of car 3 on the given platform. An empty object stands for no record,
     * so getString gives null and a status assertion reports a mismatch instead of failing on a
     * null row.
     */
    private JSONObject state(int platform) {
        for (JSONObject row : backend.table("listingPublishes"))
            if (row.getIntValue("carId") == 3 && row.getIntValue("publishPlatformInfoID") == platform)
                return row;
        return new JSONObject();
    }

    @Test
    public void syncsWithTheDefaultSeriesAndThePlatformsFields() throws Exception {
        // Car 3 is the car that state() reads, reached the way a user does: detail, the action
        // dialog behind ivAdd, then the sync action.
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 3));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("车源同步");
        CarSyncActivity sync = next(detail, CarSyncActivity.class);
        ListView list = (ListView) sync.findViewById(R.id.listView);

        // 二手车之家 does not know the car's series: -502, the user takes the default one
        awaitSwitch(list, 0, false).performClick();
        awaitAlert("二手车之家没有该车系\n是否使用默认车系发布？");
        // Confirming accepts the default series. The stored otherParms is then a string that names
        // Default_SeriesID.
        confirm();
        awaitToast("同步成功");
        assertEquals("1", state(1).getString("publishStatus"));
        assertTrue(state(1).getString("otherParms").contains("Default_SeriesID"));

        // 58同城 asks for its fields first
        awaitSwitch(list, 0, true);
        // Waiting for row 0 to show as on proves the list reloaded after the first sync. Tapping
        // row 1 does not publish; it records a start-for-result of the fields form.
        awaitSwitch(list, 1, false).performClick();
        // Robolectric does not launch started activities, so the form is started here from the
        // recorded intent. The same intent later serves as the request key for receiveResult.
        Intent request = shadowOf(sync).getNextStartedActivityForResult().intent;
        CarSyncDetailActivity form = start(CarSyncDetailActivity.class, request);
        // The first submit, with the title empty, is refused by a toast before anything is sent.
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("亲，车源标题不能为空哦~ ");
        field(form, "车源标题").setText("宝马3系 一手车");
        field(form, "是否急售").performClick();
        choose("是");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("同步成功");
        confirm();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("1", state(2).getString("publishStatus"));
        // For this platform otherParms is a JSON array of key/value objects. Its first two entries
        // are the title and the urgent flag, and the yes choice is sent as 1.
        com.alibaba.fastjson.JSONArray fields = state(2).getJSONArray("otherParms");
        assertEquals("Title 宝马3系 一手车", fields.getJSONObject(0).getString("key") + " " + fields.getJSONObject(0).getString("value"));
        assertEquals("IsUrgent 1", fields.getJSONObject(1).getString("key") + " " + fields.getJSONObject(1).getString("value"));
        // The form's result goes back to the list, which then reloads and can show row 1 as on.
        shadowOf(sync).receiveResult(request, shadowOf(form).getResultCode(), null);

        // switched off again
        awaitSwitch(list, 1, true).performClick();
        // Tapping a switch that is on cancels without opening the form, and the record's
        // publishStatus drops to 0.
        awaitToast("已取消同步");
        assertEquals("0", state(2).getString("publishStatus"));
        awaitSwitch(list, 1, false);
    }

    @Test
    public void logsInWithACaptchaToNameTheDealerThenCancels() throws Exception {
        // Started directly with carId and groupId extras instead of through the detail. Row 2 is
        // the platform that needs the dealer login.
        CarSyncActivity sync = start(CarSyncActivity.class, new Intent().putExtra("carId", 3).putExtra("groupId", 1));
        ListView list = (ListView) sync.findViewById(R.id.listView);
        awaitSwitch(list, 2, false).performClick();
        Intent request = shadowOf(sync).getNextStartedActivityForResult().intent;
        CarSyncDetailActivity form = start(CarSyncDetailActivity.class, request);
        // The form stays open while it logs in. Its captcha dialog is awaited next.
        assertFalse(form.isFinishing());

        // the captcha: empty refused, a wrong code asks again, the right one gives the contacts
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The captcha is recognised as the latest showing alert that contains etCode,
                // because at first the latest alert may be a different one or none.
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                        && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etCode) != null;
            }
        });
        final AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(((android.widget.ImageView) captcha.findViewById(R.id.ivPic)).getDrawable()); // its picture
        assertTrue(findText(captcha.findViewById(R.id.tvConfirm), "确认").isShown());
        assertTrue(findText(captcha.findViewById(R.id.tvCancel), "取消").isShown());
        // An empty code is refused by a toast, and the dialog stays open.
        captcha.findViewById(R.id.tvConfirm).performClick();
        awaitToast("请输入验证码");
        ((EditText) captcha.findViewById(R.id.etCode)).setText("0000");
        // A wrong code closes the dialog at once. The poll below waits for the same dialog
        // instance to show again for another attempt.
        captcha.findViewById(R.id.tvConfirm).performClick();
        assertFalse(captcha.isShowing());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return captcha.isShowing();
            }
        });
        ((EditText) captcha.findViewById(R.id.etCode)).setText(backend.table("listingCaptchas").get(0).getString("code"));
        // The right code is the first row the backend wrote to listingCaptchas. After it the form
        // shows its contact field and the dialog stays closed.
        captcha.findViewById(R.id.tvConfirm).performClick();
        awaitText(form, "联系人");
        assertFalse(captcha.isShowing());
        field(form, "联系人").performClick();
        choose("李四 13800000002");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("车源同步成功！");
        assertEquals("1", state(3).getString("publishStatus"));
        assertTrue(state(3).getString("otherParms").contains("802"));

        // The result goes back so the list reloads and row 2 shows as on. Tapping it then starts
        // the cancel.
        shadowOf(sync).receiveResult(request, shadowOf(form).getResultCode(), null);
        awaitSwitch(list, 2, true).performClick();
        // the cancel logs in again: its own captcha's code goes with the next request
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                // The comparison with the first dialog picks out the new captcha that the cancel
                // opens. Its code is the second recorded captcha row.
                return latest != captcha && latest.isShowing() && latest.findViewById(R.id.etCode) != null;
            }
        });
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) again.findViewById(R.id.etCode)).setText(backend.table("listingCaptchas").get(1).getString("code"));
        again.findViewById(R.id.tvConfirm).performClick();
        awaitToast("取消车源同步成功！");
        assertEquals("0", state(3).getString("publishStatus"));
    }
}
