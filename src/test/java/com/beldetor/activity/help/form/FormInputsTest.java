/*
 * Exercises form screens against seeded backend rows: the appraisal form's paperwork sub-form
 * under a tenant setting that makes the inspection date required, voice entry of the remark, the
 * vehicle detail's store picker with its local cache, and the shared-inventory filter window's
 * price range. Private fields such as inputTypeHelper and selectHelper are read through
 * reflection. Robolectric only records started activities, so results are carried back by hand
 * with receiveResult. Asynchronous loads are awaited by polling a condition rather than by fixed
 * delays.
 */
package com.beldetor.activity.help.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.util.AllSettingDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * The forms built from FormBean JSON (here the appraisal's 手续信息): the tenant's setting makes
 * 年检有效期 required once the car has a plate, and the empty field is refused; SingleChoiceInput
 * and DateInput fill from their pickers and the draft goes back to the form; the remark's voice
 * input (the SpeechHelper stand-in); the store picker reads its local cache before the server; a
 * price range typed into the filter window (SelectorPopupWindow) filters the list.
 */
public class FormInputsTest extends SignedInScreenTest {

    @Test
    public void theTenantsSettingMakesTheInspectionDateRequired() throws Exception {
        // Seeds the setting with value "1"; the wait below polls requiredDetermine2 until the
        // loaded settings report it as required.
        backend.table("settings").add(JSONObject.parseObject("{configKey:'PGGNianJianYouXiaoQiIsRequired',configValue:'1'}"));
        new AllSettingDataUtil().getAllSettings(ctx, false, null); // as MainActivity loads them
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new AllSettingDataUtil(ctx).requiredDetermine2("PGGNianJianYouXiaoQiIsRequired");
            }
        });
        final AssessFormActivity assess = start(AssessFormActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The form helper exists only after the form has loaded, so the test waits for the
                // field to be non-null before using it.
                return ReflectionHelpers.getField(assess, "inputTypeHelper") != null;
            }
        });
        InputTypeHelper form = ReflectionHelpers.getField(assess, "inputTypeHelper");
        // The plate is set before 手续信息 is opened, so the sub-form opens with the plate-dependent
        // requirement in force.
        form.getCommonInputItem("车牌").getCtrlView().setText("沪B12345");
        form.getCommonInputItem("手续信息").getCtrlView().performClick();
        ShadowActivity.IntentForResult open = shadowOf(assess).getNextStartedActivityForResult();
        assertTrue(open.intent.getBooleanExtra("REQUIRED_DETERMINE", false));
        // The sub-form is built by hand from the recorded intent, and its result is later fed back
        // to the appraisal form.
        CWProceduresInformationActivity paperwork = Robolectric.buildActivity(CWProceduresInformationActivity.class, open.intent).setup().get();

        field(paperwork, "办证状态").performClick();
        // Reads the label of item 1 before clicking it, so the field can be compared with whatever
        // text the dialog offered.
        CharSequence status = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1];
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(status.toString(), field(paperwork, "办证状态").getText().toString());
        paperwork.findViewById(R.id.tvTitleRight).performClick();
        // Saving with the status set but 年检有效期 empty is refused with this toast.
        assertEquals("年检有效期,必填字段不能为空！", ShadowToast.getTextOfLatestToast());

        field(paperwork, "年检有效期").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is June and the field is expected to read
        // 2027-06-30.
        picker.updateDate(2027, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted date callback before the field text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-06-30", field(paperwork, "年检有效期").getText().toString());
        paperwork.findViewById(R.id.tvTitleRight).performClick();
        assertTrue(paperwork.isFinishing());
        // Delivers the sub-form's result code and intent as the system would on return; the row
        // text then becomes 2/6 once the status and date are set.
        shadowOf(assess).receiveResult(open.intent, shadowOf(paperwork).getResultCode(), shadowOf(paperwork).getResultIntent());
        assertEquals("2/6", form.getCommonInputItem("手续信息").getCtrlView().getText().toString());

        // the remark by voice
        LinearLayout remark = (LinearLayout) assess.findViewById(R.id.layoutRemark);
        // The remark's image button opens a dialog titled 语音输入 whose view is an EditText; its text
        // goes into etContent on confirm.
        remark.findViewById(R.id.imageBtn).performClick();
        AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("语音输入", shadowOf(voice).getTitle().toString());
        ((EditText) shadowOf(voice).getView()).setText("车况良好");
        voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("车况良好", ((EditText) remark.findViewById(R.id.etContent)).getText().toString());
    }

    /** Opens 快捷移库 on the car's detail; answers the store names the picker offers for its region */
    private static java.util.List<String> storesOffered(com.beldetor.activity.car.vehicle.VehicleDetailActivity detail) throws Exception {
        // Opens the detail's action menu and chooses 快捷移库, which shows a dialog holding a number
        // picker of stores.
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("快捷移库");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // Both the picker and its tag are required, since the test treats a set tag as the
                // sign that the store list has loaded.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.numberPickerFollow) != null
                        && dialog.findViewById(R.id.numberPickerFollow).getTag() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        java.util.List<String> stores = java.util.Arrays.asList(((android.widget.NumberPicker) dialog.findViewById(R.id.numberPickerFollow)).getDisplayedValues());
        // Dismissing the dialog makes the next call wait for a newly shown one, because the wait
        // requires isShowing.
        dialog.dismiss();
        return stores;
    }

    @Test
    public void theStorePickerReadsItsCacheBeforeTheServer() throws Exception {
        final com.beldetor.activity.car.vehicle.VehicleDetailActivity detail = start(com.beldetor.activity.car.vehicle.VehicleDetailActivity.class,
                new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        assertEquals(java.util.Arrays.asList("上海浦东店", "杭州西湖店"), storesOffered(detail).subList(0, 2));
        // Renames store 102 on the backend only; the next read still offers the old name because
        // the picker reads its local cache first.
        backend.find("stores", "subId", "102").put("subName", "杭州滨江店");
        assertEquals("杭州西湖店", storesOffered(detail).get(1)); // from the local cache
        // Deleting the cached CarRegionSub rows forces the next opening to fetch from the server
        // and pick up the rename.
        com.beldetor.library.db.Databases.create(ctx).deleteAll(com.beldetor.filter.entity.CarRegionSub.class);
        assertEquals("杭州滨江店", storesOffered(detail).get(1)); // fetched again (GetSubsidiaryByRegion)
    }

    @Test
    public void aTypedPriceRangeFiltersTheList() throws Exception {
        // Prices are in 万: cars 3, 4 and 5 get 18, 12.5 and 30, so with the seeded car at 23.5 a
        // range of 15 to 25 keeps two of the four.
        backend.find("cars", "carId", 3).put("fldSalesPrice", 18f);
        backend.find("cars", "carId", 4).put("fldSalesPrice", 12.5f);
        backend.find("cars", "carId", 5).put("fldSalesPrice", 30f);
        com.beldetor.activity.car.share.ShareInventoryActivity list = openTile("共享库存", com.beldetor.activity.car.share.ShareInventoryActivity.class);
        awaitText(list, "共4辆");
        // The filter window's content view is reached through the SelectHelper kept in the private
        // field selectHelper.
        android.view.View filters = ((com.beldetor.filter.util.selector.SelectHelper) ReflectionHelpers.getField(list, "selectHelper"))
                .window.getContentView();
        ((android.widget.ListView) filters.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 6, 6); // 销售价格
        ((EditText) filters.findViewById(R.id.etFrom)).setText("15");
        EditText to = (EditText) filters.findViewById(R.id.etTo);
        to.setText("25");
        // The done action on the upper bound commits the typed range before btnCommit applies the
        // filters.
        to.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        filters.findViewById(R.id.btnCommit).performClick();
        // The count header drops from 共4辆 to 共2辆 once the filtered list reloads.
        awaitText(list, "共2辆");
        java.util.Set<String> plates = new java.util.HashSet<String>();
        // Plates are compared as a set, since the test does not fix the list order.
        for (Object car : list.adapter.getmDatas())
            plates.add(((com.beldetor.entity.sale.SaleWorkSelectCar) car).getFldPlate());
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("沪A12345", "沪C33333")), plates); // 23.5 and 18 万
    }

    @Test
    public void anEqualPriceRangeIsShownAgainOnReturningToItsHeader() throws Exception {
        com.beldetor.activity.car.share.ShareInventoryActivity list = openTile("共享库存", com.beldetor.activity.car.share.ShareInventoryActivity.class);
        awaitText(list, "共4辆");
        android.view.View filters = ((com.beldetor.filter.util.selector.SelectHelper) ReflectionHelpers.getField(list, "selectHelper"))
                .window.getContentView();
        android.widget.ListView headers = (android.widget.ListView) filters.findViewById(R.id.lvSelectorHeader);
        EditText from = (EditText) filters.findViewById(R.id.etFrom);
        EditText to = (EditText) filters.findViewById(R.id.etTo);
        headers.performItemClick(null, 6, 6); // 销售价格
        from.setText("18");
        to.setText("18");
        to.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Switching to another header clears the shared from field, so the inputs are reused
        // across headers.
        headers.performItemClick(null, 4, 4); // 里程
        assertEquals("", from.getText().toString());
        // Returning to 销售价格 restores 18 to 18, so a range with equal bounds is kept rather than
        // dropped.
        headers.performItemClick(null, 6, 6);
        assertEquals("18", from.getText().toString());
        assertEquals("18", to.getText().toString());
    }
}
