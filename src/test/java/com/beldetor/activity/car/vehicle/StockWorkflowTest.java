/*
 * Runs stock workflows from the action dialog of VehicleDetailActivity against the backend
 * fixture: moving a car between stores, reconditioning with two reviews, creating a purchase
 * order, and the inspection hub. Fields that pick a value start another activity for a result.
 * pick() and the project step start that activity themselves from the recorded intent, act in it,
 * then pass its result code and intent back with receiveResult so the form receives the choice. In
 * the move test applyToMove must run first, because the out and in screens load the move record it
 * creates.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Applying to move a stock car to another store (detail 移库申请 -> ApplyTransferActivity), sending
 * it out and taking it in (CarMovingApplyActivity `type` out / in); applying for
 * reconditioning (整备申请 -> ReorganizeApplyActivity) and its reviews (CarMutiCheckActivity);
 * A purchase order for a car (CreateOrderActivity `id`) and the inspection hub (CWCarInspectionActivity).
 */
public class StockWorkflowTest extends SignedInScreenTest {

    /** Starts the picker the field opens, lets the user pick row `row`, hands its answer back */
    private static void pick(Activity form, String field, int row, String search) throws Exception {
        field(form, field).performClick();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker class is read from the recorded intent, so one helper serves every picker
        // field. It expects the picker to use listView, etSeach and tvTitleRight.
        final Activity picker = start(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
        final ListView list = (ListView) picker.findViewById(R.id.listView);
        Callable<Boolean> loaded = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        };
        await(loaded);
        if (search != null) { // the search empties the list until its answer comes
            ((EditText) picker.findViewById(R.id.etSeach)).setText(search);
            ((EditText) picker.findViewById(R.id.etSeach)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await(loaded);
        }
        // The item click selects the row, and the title button confirms it, which sets the
        // picker's result.
        list.performItemClick(null, row, row);
        picker.findViewById(R.id.tvTitleRight).performClick();
        // Without this hand-back the form never sees the choice.
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Applies to move car 1 to 杭州西湖店 */
    private void applyToMove() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("移库申请");
        ApplyTransferActivity apply = next(detail, ApplyTransferActivity.class);

        // Both planned times are filled but no store is chosen, so the first submit is refused.
        field(apply, "计划发车时间").setText("2026-12-20 09:00");
        field(apply, "计划到达时间").setText("2026-12-21 18:00");
        apply.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("请选择专卖店！");

        // The store picker is searched by name and its row 0 taken; the receiver is row 0 of its
        // unsearched list.
        pick(apply, "专卖店", 0, "杭州");
        pick(apply, "接收人", 0, null);
        assertEquals("张三", field(apply, "接收人").getText().toString());
        apply.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("移库申请成功！");
        // The car now waits to move, targets store 102, and links through moveCarID to a carMoves
        // record that holds the receiver's login and the planned start.
        JSONObject car = backend.find("cars", "carId", 1);
        assertEquals("等待移库", car.getString("moveCarStatus"));
        assertEquals("102", car.getString("endFldSubID"));
        JSONObject move = backend.find("carMoves", "moveCarID", car.get("moveCarID"));
        assertEquals("zhangsan", move.getString("endSellManager"));
        assertEquals("2026-12-20 09:00", move.getString("pStartTime"));
    }

    /** The move screen that the detail's action opens */
    private CarMovingApplyActivity moveScreen(String action) throws Exception {
        // Always opens car 1, the car applyToMove moves. It waits for the receiving store's line
        // so the move record has loaded before any submit.
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction(action);
        CarMovingApplyActivity screen = next(detail, CarMovingApplyActivity.class);
        awaitText(screen, "接收门店:杭州西湖店");
        return screen;
    }

    @Test
    public void movesACarToAnotherStore() throws Exception {
        applyToMove();

        CarMovingApplyActivity out = moveScreen("移库出库");
        // Sending out with no escort is refused; the escort is typed into etSender next.
        out.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("押送人不能为空...");
        ((EditText) out.findViewById(R.id.etSender)).setText("李四");
        out.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("移库出库成功！");
        assertEquals("已出库", backend.find("cars", "carId", 1).getString("moveCarStatus"));

        CarMovingApplyActivity in = moveScreen("移库入库");
        ((CheckBox) in.findViewById(R.id.ivReceiveCheck)).setChecked(true);
        // Taking in needs the receive check. Afterwards the car's subID becomes the target store
        // 102.
        in.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("接受入库成功！");
        JSONObject car = backend.find("cars", "carId", 1);
        assertEquals("已入库", car.getString("moveCarStatus"));
        assertEquals("102", car.getString("subID"));
    }

    @Test
    public void aMoveWhoseRecordDidNotLoadIsNotSaved() throws Exception {
        // There is no move record 999. In both directions a submit after the failed load is
        // refused, even with the escort filled.
        CarMovingApplyActivity out = start(CarMovingApplyActivity.class, new Intent().putExtra("id", 999).putExtra("type", "out"));
        awaitToast("移库记录不存在");
        ((EditText) out.findViewById(R.id.etSender)).setText("李四");
        out.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("移库信息未加载，请稍后...");
        CarMovingApplyActivity in = start(CarMovingApplyActivity.class, new Intent().putExtra("id", 999).putExtra("type", "in"));
        awaitToast("移库记录不存在");
        in.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("移库信息未加载，请稍后...");
    }

    /** The review screen that the detail's action opens, with the car and its items */
    private CarMutiCheckActivity reviewScreen(String action) throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction(action);
        CarMutiCheckActivity review = next(detail, CarMutiCheckActivity.class);
        awaitText(review, "沪A12345");
        return review;
    }

    @Test
    public void appliesForReconditioningAndReviewsIt() throws Exception {
        // The store and region are changed before the detail loads, so its reconditioning actions
        // follow that store.
        backend.find("cars", "carId", 1).fluentPut("subID", "201").put("regionId", "2"); // a store the user manages by type 1 only
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("整备申请");
        ReorganizeApplyActivity apply = next(detail, ReorganizeApplyActivity.class);
        apply.findViewById(R.id.tvTitleRight).performClick();
        // Submitting without a receiver is refused first.
        awaitToast("接收人不能为空");

        pick(apply, "接收人", 0, null);
        field(apply, "计划结束时间").setText("2027-01-31");
        field(apply, "整备项目").performClick();
        // The project picker is started from the recorded intent, like the pickers in pick(), and
        // its result is handed back below.
        Intent request = shadowOf(apply).getNextStartedActivityForResult().intent;
        ChooseProjectActivity project = start(ChooseProjectActivity.class, request);
        field(project, "整备项目名称").performClick();
        choose("钣金喷漆");
        // Choosing the item fills in its cost, shown as a float string.
        assertEquals("800.0", field(project, "整备费用（元）").getText().toString());
        ((EditText) project.findViewById(R.id.layoutRemark).findViewById(R.id.etLog)).setText("左前门补漆");
        project.findViewById(R.id.tvTitleRight).performClick();
        shadowOf(apply).receiveResult(request, shadowOf(project).getResultCode(), shadowOf(project).getResultIntent());

        apply.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("录入成功!");
        JSONObject car = backend.find("cars", "carId", 1);
        // The application sets reorganizeStatus to 1. The service review below raises it to 2 and
        // the sales manager's review to 4.
        assertEquals(1, car.getIntValue("reorganizeStatus"));
        JSONObject reorganize = backend.find("carReorganizes", "id", car.get("carReorganizeID"));
        assertEquals("张三", reorganize.getString("reorganizemanager"));
        assertEquals("左前门补漆", reorganize.getJSONArray("carReorganizeItemList").getJSONObject(0).getString("termName"));

        // The service review, then the sales manager's
        CarMutiCheckActivity review = reviewScreen("整备审核");
        assertTrue(findText(review.findViewById(R.id.tvConfirm), "确认").isShown());
        assertTrue(findText(review.findViewById(R.id.tvRejected), "驳回").isShown());
        review.findViewById(R.id.tvConfirm).performClick();
        // Confirming without an opinion is refused. The opinion goes into the etLog inside
        // layoutLog.
        awaitToast("请填写审核意见！");
        ((EditText) review.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("同意整备");
        review.findViewById(R.id.tvConfirm).performClick();
        awaitToast("审核通过！");
        assertEquals(2, backend.find("cars", "carId", 1).getIntValue("reorganizeStatus"));
        review = reviewScreen("销售经理审核");
        ((EditText) review.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("费用合理");
        review.findViewById(R.id.tvConfirm).performClick();
        awaitToast("审核通过！");
        assertEquals(4, backend.find("cars", "carId", 1).getIntValue("reorganizeStatus"));
    }

    @Test
    public void createsAPurchaseOrderForACar() throws Exception {
        // Car 4 has no purchase order yet. The first submit is refused for the missing price.
        CreateOrderActivity create = start(CreateOrderActivity.class, new Intent().putExtra("id", 4));
        create.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("亲，采购价格不能为空哦~ ");
        field(create, "采购价格").setText("185000");
        field(create, "收款人").setText("王五");
        create.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("创建成功!");
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 4);
        assertEquals("王五", order.getString("receiver"));
        assertEquals("浙A44444", order.getString("fldPlate"));

        CreateOrderActivity again = start(CreateOrderActivity.class, new Intent().putExtra("id", 1));
        field(again, "采购价格").setText("185000");
        again.findViewById(R.id.tvTitleRight).performClick();
        // Car 1 already has a purchase order, so a second one is refused with an alert.
        awaitAlert("该车辆已有采购订单");
    }

    @Test
    public void theInspectionHubShowsItsSectionsAndOpensTheReport() throws Exception {
        start(CWCarInspectionActivity.class, new Intent().putExtra("id", 9).putExtra("taskId", 9));
        // Before task 9 exists, the hub reports a missing work order.
        awaitAlert("工单不存在");

        // Two status flags are 1 and one is 0, so two sections should show as done and one as not
        // done.
        backend.table("tasks").add(JSONObject.parseObject("{taskId:9,fdStatus:1,odStatus:1,idStatus:0}")); // a work order half inspected
        final CWCarInspectionActivity hub = start(CWCarInspectionActivity.class, new Intent().putExtra("id", 9).putExtra("taskId", 9));
        // The section texts fill in asynchronously, so the poll waits for the first one before the
        // others are read.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已完成".equals(field(hub, "结构检测").getText().toString());
            }
        });
        assertEquals("已完成", field(hub, "外部检测").getText().toString());
        assertEquals("未完成", field(hub, "内部检测").getText().toString());

        field(hub, "外部检测").performClick();
        // Tapping a section starts a web form for a result. Its URL carries the task id and a
        // type.
        Intent form = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals("com.beldetor.activity.common.AssessWebFormActivity", form.getComponent().getClassName());
        assertTrue(form.getStringExtra("url").contains("CarTesting/ExternalTestingManage.html?taskId=9&type=1"));

        hub.findViewById(R.id.tvTitleRight).performClick(); // 下一步
        // The next step opens the report. The WebView is the first child of webviewDetail, and it
        // has loaded the report page for the same task.
        CWCarReportActivity report = next(hub, CWCarReportActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) report.findViewById(R.id.webviewDetail)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("CarTesting/PurchaseDetectReport.html?taskId=9&type=1"));
    }
}
