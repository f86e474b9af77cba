/*
 * Drives VehicleDetailActivity through its action grid against the test backend. Each test opens a
 * car's detail by id, taps an action, answers the alerts or toasts it raises, and then checks that
 * car's stored row. open() starts the screen and waits for its header, actions() opens the grid
 * and reads the offered names, and tap() opens the grid and presses one action by name. Tests that
 * need the grid rebuilt after a reload poll with awaitOffered before the next tap. In the cost
 * test, the screen started for a result is started by the test from the recorded intent, and its
 * result is fed back by hand.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.AssessReportActivity;
import com.beldetor.library.view.DetailBottomActionDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A stock car's detail (VehicleDetailActivity `id`) and its action grid; its share icon, move into stock,
 * Online / offline, recommend, certify, quick move, the server's quick out / in / entry, the
 * overdue note, costs, the sale price, the page's links.
 */
public class VehicleDetailActionsTest extends SignedInScreenTest {

    /** The detail as the list opens it, once its actions are built */
    private VehicleDetailActivity open(int carId) throws Exception {
        // The car id travels as the "id" extra, and isShowShareButton is set for every detail this
        // helper opens.
        final VehicleDetailActivity detail = start(VehicleDetailActivity.class,
                new Intent().putExtra("id", carId).putExtra("isShowShareButton", true));
        awaitText(detail, "车辆信息明细"); // the header is set once the detail and its actions are loaded
        return detail;
    }

    /** The names in the action grid the settings icon opens */
    private static List<String> actions(VehicleDetailActivity detail) {
        // Each call clicks the settings icon again, so repeated calls, as in awaitOffered, reread
        // the grid after every reload rather than a list captured once.
        detail.findViewById(R.id.ivAdd).performClick();
        List<String> names = new ArrayList<String>();
        // Positions are read from 0 upward, and the loop stops at the first one that returns null.
        // A grid of five actions yields positions 0 to 4 and stops at 5.
        for (int i = 0; DetailBottomActionDialog.getDetailActionByPosition(i) != null; i++)
            names.add(DetailBottomActionDialog.getDetailActionByPosition(i).getName());
        return names;
    }

    /** Lets the detail reload until its action grid offers this action */
    private static void awaitOffered(final VehicleDetailActivity detail, final String name) throws Exception {
        // The condition reopens the grid on each check, so an action offered only after the detail
        // reloads, such as 下架 once the car is online, is eventually found.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return actions(detail).contains(name);
            }
        });
    }

    /**
     * Opens the grid, then hands the action's shown name to tapAction; every action in these tests
     * is pressed through this pair.
     */
    private static void tap(VehicleDetailActivity detail, String name) {
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction(name);
    }

    /** Waits for the alert with this message and answers it with its positive button */
    private static void answer(String message) throws Exception {
        // The alert is awaited by its message before confirm(), so the positive button pressed
        // belongs to that alert and not to one shown earlier in the flow.
        awaitAlert(message);
        confirm();
    }

    private int field(int carId, String name) {
        // fastjson's getIntValue returns 0 for a missing key, so a field absent from the car's row
        // reads the same as a stored 0.
        return backend.find("cars", "carId", carId).getIntValue(name);
    }

    @Test
    public void movesANewCarIntoStock() throws Exception {
        VehicleDetailActivity detail = open(2);
        detail.findViewById(R.id.ivLeft).performClick(); // The share sheet for this car
        // The share intent carries the type single and the car's id under CarId.
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("single", share.getStringExtra("ShareType"));
        assertEquals(2, share.getIntExtra("CarId", 0));
        tap(detail, "转入库存");
        answer("转入库存成功");
        // Moving into stock leaves commonStatus at 1, and the detail then finishes itself.
        assertEquals(1, field(2, "commonStatus"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void putsAPricedCarOnlineAndTakesItOffline() throws Exception {
        final VehicleDetailActivity detail = open(1);
        tap(detail, "上架");
        // Going online takes two alerts, the confirmation question and then the success message,
        // after which fldPublish2WEB reads 1.
        answer("亲，你确定上架吗?");
        answer("上架成功");
        assertEquals(1, field(1, "fldPublish2WEB"));

        // reloaded: online now, so 下架 is offered
        awaitOffered(detail, "下架");
        tap(detail, "下架");
        answer("亲，你确定下架吗?");
        // Going offline ends with a toast rather than an alert, and fldPublish2WEB returns to 0.
        awaitToast("已下架");
        assertEquals(0, field(1, "fldPublish2WEB"));
    }

    @Test
    public void anUnpricedCarCannotGoOnline() throws Exception {
        // Car 4 has no sale price yet, so its grid offers 销售定价 and withholds 上架.
        List<String> names = actions(open(4));
        assertTrue(names.contains("销售定价"));
        assertFalse(names.contains("上架"));
    }

    /** A priced car without its report: ⋯ 评估检测 in one go and 提交 its report; then it may go online */
    @Test
    public void theCarsInspectionReportLetsItGoOnline() throws Exception {
        backend.find("cars", "carId", 4).put("fldAddSellPriceStatus", "1"); // as 销售定价 leaves it
        // The row is changed before open(), so the detail loads the car already priced.
        VehicleDetailActivity detail = open(4);
        tap(detail, "评估检测");
        AssessMoreInfoActivity inspect = next(detail, AssessMoreInfoActivity.class);
        awaitText(inspect, "一键检测");
        // The title's right button starts the one-go inspection. Its two alerts, the question and
        // then the completion notice, are answered in that order.
        inspect.findViewById(R.id.tvTitleRight).performClick();
        answer("一键完成");
        answer("一键检测完成");
        AssessReportActivity report = next(inspect, AssessReportActivity.class);
        report.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("提交成功");
        // A fresh detail of car 4 is opened, so its grid reflects the submitted report.
        assertTrue(actions(open(4)).contains("上架"));
    }

    @Test
    public void recommendsAnOnlineCarAndCertifiesAnother() throws Exception {
        VehicleDetailActivity online = open(3);
        tap(online, "推荐");
        answer("你确定去推荐此车辆吗");
        answer("推荐完成");
        assertEquals(1, field(3, "fldIsRecommend"));

        VehicleDetailActivity inStock = open(4);
        tap(inStock, "车辆认证");
        answer("亲，你确定去车辆认证吗?");
        awaitAlert("已车辆认证");
        // Certifying leaves isLegalize at 2, while recommending left fldIsRecommend at 1.
        assertEquals(2, field(4, "isLegalize"));
    }

    @Test
    public void takesACarOutAndBackInWithTheServersButtons() throws Exception {
        VehicleDetailActivity detail = open(1);
        tap(detail, "快捷出库");
        awaitToast("快捷出库成功");
        // Quick out sets commonStatus to 4, and quick in sets it back to 1. 快捷入库 is tapped only
        // once the reloaded detail offers it.
        assertEquals(4, field(1, "commonStatus"));
        awaitOffered(detail, "快捷入库");
        tap(detail, "快捷入库");
        awaitToast("快捷入库成功");
        assertEquals(1, field(1, "commonStatus"));

        // Car 4 is the one awaiting entry; confirming it clears waitEntryStock to 0.
        tap(open(4), "确认入库");
        awaitToast("入库成功");
        assertEquals(0, field(4, "waitEntryStock"));
    }

    @Test
    public void notesWhyACarIsOverdue() throws Exception {
        VehicleDetailActivity detail = open(3);
        tap(detail, "超期备注");
        StockOverRecordActivity note = next(detail, StockOverRecordActivity.class);
        // The expected sale date is filled but the reason is left empty, so the first save is
        // refused with a toast.
        field(note, "预计销售日期").setText("2027-01-15");
        note.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("亲，超期原因不能为空");
        ((EditText) note.findViewById(R.id.etReason)).setText("等待客户复看");
        note.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("保存成功");
        // The first stored overdue record is read, so the table is expected to hold only this one.
        JSONObject record = backend.table("stockOverDueRecords").get(0);
        assertEquals(3, record.getIntValue("carId"));
        assertEquals("2027-01-15", record.getString("expectedSellDate"));
    }

    @Test
    public void movesACarToAnotherStoreAtOnce() throws Exception {
        VehicleDetailActivity detail = open(1);
        tap(detail, "快捷移库");
        // Index 1 of the store picker is chosen; after the move, the car's subID reads 102.
        awaitStores().setValue(1);
        confirm();
        awaitToast("快捷移库成功");
        assertEquals("102", backend.find("cars", "carId", 1).getString("subID"));
        // opened again, the picker starts on the store picked before
        tap(detail, "快捷移库");
        assertEquals(1, awaitStores().getValue());
    }

    private static NumberPicker awaitStores() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // The picker counts as ready only once the latest dialog is showing it and its tag
                // is set; reading it earlier could return the picker before that tag exists.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.numberPickerFollow) != null
                        && dialog.findViewById(R.id.numberPickerFollow).getTag() != null;
            }
        });
        return (NumberPicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.numberPickerFollow);
    }

    @Test
    public void appliesForACarsCosts() throws Exception {
        VehicleDetailActivity detail = open(1);
        tap(detail, "费用申请");
        ExpendApplyActivity apply = next(detail, ExpendApplyActivity.class);
        // Saving with no cost lines is refused with an alert before any line is added.
        apply.findViewById(R.id.tvTitleRight).performClick();
        answer("请添加费用明细");

        assertTrue(findText(apply.findViewById(R.id.layoutAddCost), "添加成本项目").isShown());
        apply.findViewById(R.id.layoutAddCost).performClick();
        // Robolectric records the for-result start without running it. So the test starts
        // CarSingleCostActivity from the same intent and, once it saves, passes its result code
        // and intent back to apply.
        Intent request = shadowOf(apply).getNextStartedActivityForResult().intent;
        CarSingleCostActivity line = start(CarSingleCostActivity.class, request);
        field(line, "费用项目类型").performClick();
        choose("整备费用");
        field(line, "费用项目名称").performClick();
        choose("更换轮胎");
        field(line, "费用金额（元）").setText("1200");
        line.findViewById(R.id.tvTitleRight).performClick();
        shadowOf(apply).receiveResult(request, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());

        apply.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("费用申请成功");
        // The last row of carCosts is taken as the one just applied for; its totalAmount equals
        // the single 1200 line.
        JSONObject cost = backend.table("carCosts").get(backend.table("carCosts").size() - 1);
        assertEquals("1", cost.getString("carID"));
        assertEquals(1200f, cost.getFloatValue("totalAmount"), 0.01);
        assertEquals("待审核", cost.getString("auditingTypeName"));
    }

    private static void awaitStarted(final android.app.Activity from) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in place, so the
                // getNextStartedActivity call after this wait still finds it.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void pricesACarForSale() throws Exception {
        VehicleDetailActivity detail = open(4);
        tap(detail, "销售定价");
        CarPricingActivity pricing = next(detail, CarPricingActivity.class);
        awaitText(pricing, "在售：");
        assertNotNull(findText(pricing.findViewById(R.id.llCar), "在售：")); // the row that opens the same cars
        // the stored price comes in its own answer and fills the form: let it land first
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of idling the main looper 10 ms and sleeping 10 ms give the price
            // answer about 300 ms to land before the form is edited.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // the advanced report: the one kept for this car opens
        pricing.findViewById(R.id.btnReport).performClick();
        awaitStarted(pricing);
        assertTrue(shadowOf(pricing).getNextStartedActivity().getStringExtra("url").contains("PricingReport.html?carId=4"));
        field(pricing, "建议销售方式").performClick();
        choose("零售");
        field(pricing, "销售热线").setText("13800000002");
        field(pricing, "看车地址").performClick(); // province, city, district
        choose("浙江");
        choose("杭州");
        choose("西湖区");
        field(pricing, "定价(元)").setText("150000");
        field(pricing, "起拍价(元)").setText("120000");
        field(pricing, "保留价(元)").setText("100000");
        pricing.findViewById(R.id.tvTitleRight).performClick();
        // The start price 120000 exceeds the reserve 100000, so the save is refused. Lowering it
        // to 90000 below gives 90000 ≤ 100000, and the save goes through.
        awaitToast("起拍价必须小于或等于保留价！");

        field(pricing, "起拍价(元)").setText("90000");
        pricing.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("定价成功");
        JSONObject car = backend.find("cars", "carId", 4);
        assertEquals("1", car.getString("fldAddSellPriceStatus"));
        // The price entered as 150000 is stored as 15, that is 150000 / 10000. 零售 is stored as
        // salesType 1, and the three address picks are joined with $.
        assertEquals(15f, car.getFloatValue("fldSalesPrice"), 0.001);
        assertEquals("1", car.getString("salesType"));
        assertEquals("浙江$杭州$西湖区", car.getString("fldCarAddress"));

        VehicleDetailActivity priced = open(1); // a seeded priced car: its form shows the price
        tap(priced, "销售定价");
        final CarPricingActivity again = next(priced, CarPricingActivity.class);
        // Car 1's stored price fills the form after it opens, so the field is polled until its
        // text begins with 235000.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return field(again, "定价(元)").getText().toString().startsWith("235000");
            }
        });
    }

    @Test
    public void thePagesLinksOpenTheirScreensWithTheCar() throws Exception {
        VehicleDetailActivity detail = open(1);
        // The client is built directly as an inner class of this detail, so links can be fed to it
        // without a loaded page; the view argument is passed as null.
        VehicleDetailActivity.VehicleDetailWebViewClient page = detail.new VehicleDetailWebViewClient(detail);
        String[][] links = {{"VehicleCurves#carid=1", "CWCarTrajectoryActivity", "carId"},
                {"editCarBasicInfo", "CWAddCarActivity", "carId"},
                {"setupapplication", "ReorganizeApplyActivity", "id"}};
        for (String[] link : links) {
            assertTrue(link[0], page.shouldOverrideUrlLoading(null, "beldetor://go?page=" + link[0]));
            Intent started = shadowOf(detail).getNextStartedActivity();
            assertTrue(started.getComponent().getClassName().endsWith(link[1]));
            assertEquals(1, started.getIntExtra(link[2], 0));
        }
    }
}
