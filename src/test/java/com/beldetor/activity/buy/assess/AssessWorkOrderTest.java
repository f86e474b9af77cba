/*
 * Exercises the appraisal work order screens against the backend's tasks table. It covers the list
 * with paging, stacked filters and search extras; the detail and its ⋯ actions; a follow-up to a
 * deal, which also writes a purchase order, a car and a task log; create and edit through the
 * forms; distribution, audit and deletion; valuation requests, pricing and review; inspection and
 * report; quotation and consignment. Rows are seeded straight into the backend with seedTask. Most
 * screens are started by hand with the extras their caller passes, and settle or await covers the
 * asynchronous answers. The rows the backend returns are its live objects, so a test can read
 * changes through a row it seeded earlier.
 */
package com.beldetor.activity.buy.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.buy.ClueAndAssessSupport;
import com.beldetor.activity.buy.assess.newvb.AssessCarConfigActivity;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.buy.assess.newvb.AssessInfoActivity;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.AssessReportActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.activity.common.CommonFollowUpStatusActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.business.tool.carmodel.BrandChoiceActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceTest;
import com.beldetor.business.tool.quotation.CWQuotationActivity;
import com.beldetor.business.tool.workbenchtools.CWCarPriceWebActivity;
import com.beldetor.entity.AssessWork;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.util.AllSettingDataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Appraisal work orders: list, create, view, follow up to a deal, edit, distribute,
 * audit, delete.
 */
public class AssessWorkOrderTest extends ClueAndAssessSupport {

    /**
     * Seeds one task as JSON text. Plate and phone end in the id, so id 14 gives plate 沪A000014.
     * Every seeded task is the same model, in the same region and store, assigned to the signed-in
     * account. The returned row is the stored object, so puts on it change the backend's data.
     */
    private JSONObject seedTask(int id, String customer, int status, String created) {
        return seed("tasks", "{taskId:" + id + ",asseStatus:" + status + ",customer:'" + customer + "',tel:'1390000000" + id
                + "',plate:'沪A0000" + id + "',brandID:1,brandName2:'奥迪',seriesID:11,seriesName2:'A4L',modelID:111,"
                + "modelName2:'2019款 40 TFSI',fld_ND:2019,catalogID:5,other:'0',models:'奥迪 A4L 2019款 40 TFSI',"
                + "regional:'1',regional_Name:'华东大区',store:'101',store_Name:'上海浦东店',assessmentID:'zhangsan',"
                + "assessmentName:'张三',incomingT:'1',incomingTName:'自然到店',createTime:'" + created + "'}");
    }

    /** The work order's detail, its ⋯ action tapped */
    private static AssessDetailActivity detailAction(int fldId, String action) throws Exception {
        // Starts the detail for fldId. tapAction then keeps tapping ⋯ until its sheet appears,
        // which happens only once the record has loaded.
        AssessDetailActivity detail = start(AssessDetailActivity.class, new Intent().putExtra("fldId", fldId));
        tapAction(detail, R.id.ivAdd, action);
        return detail;
    }

    /**
     * Waits for an exact row count; any other count keeps waiting.
     */
    private static void rows(final CWAssessListActivity list, final int expected) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == expected;
            }
        });
    }

    @Test
    public void listsSearchesFiltersAndPagesWorkOrders() throws Exception {
        // Twelve tasks: 1 to 3 have status 4 and the rest status 2. Task 7 gets its own customer
        // name for the keyword search. Creation times rise with the id, so task 12, the newest, is
        // listed first.
        for (int i = 1; i <= 12; i++)
            seedTask(i, i == 7 ? "钱七" : "车主" + i, i <= 3 ? 4 : 2, "2026-12-" + (10 + i) + " 09:00:00");
        CWAssessListActivity list = start(CWAssessListActivity.class, new Intent());
        // The first page holds 10 rows, and LOAD_MORE adds the remaining 2.
        rows(list, 10);
        assertEquals(12, ((AssessWork) list.adapter.getmDatas().get(0)).getFldID());
        list.loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
        rows(list, 12);
        // 筛选: 跟进状态 已成交 (4), 估价状态 已估价, 客户意向 B级
        backend.find("tasks", "taskId", 1).put("taskPriceStatus", "1");
        backend.find("tasks", "taskId", 1).put("intentionLevel", "B级(15天内)");
        backend.find("tasks", "taskId", 2).put("taskPriceStatus", "3");
        backend.find("tasks", "taskId", 3).put("taskPriceStatus", "2");
        // The filters stack. The first keeps tasks 1 to 3; the second leaves two of them by their
        // taskPriceStatus; the third leaves task 1, the only one with the B级 intention.
        filter(list, 2, 3);
        rows(list, 3);
        filter(list, 3, 3);
        rows(list, 2);
        filter(list, 1, 3);
        rows(list, 1);
        assertEquals(1, ((AssessWork) list.adapter.getmDatas().get(0)).getFldID());
        // search type 3 passes keyword, pushes 11-14 the status
        rows(start(CWAssessListActivity.class, new Intent().putExtra("keyword", "钱七")), 1);
        rows(start(CWAssessListActivity.class, new Intent().putExtra("followStatusVal", "4")), 3);
    }

    @Test
    public void viewsAWorkOrderWithItsActions() throws Exception {
        seedTask(3, "赵六", 2, "2026-12-01 09:00:00");
        final AssessDetailActivity detail = start(AssessDetailActivity.class, new Intent().putExtra("fldId", 3));
        final View followUp = detail.findViewById(R.id.tvDetailBottom);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The bottom button gets its listener only once the record has loaded, so the test
                // uses that as its signal.
                return followUp.hasOnClickListeners();
            }
        });
        assertTrue(findText(followUp, "跟进").isShown());
        // The detail's web view loads the work order's detail page with fldId=3.
        assertTrue(((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.webviewDetail)).getUrl()
                .contains("PurchaseEvaluationWorkOrderMingxi.html?fldId=3"));
        followUp.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssessFollowUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", 0));
        tapAction(detail, R.id.ivAdd, "编辑");
        next = shadowOf(detail).getNextStartedActivity();
        // The follow-up gets the id as an int, while 编辑 passes it as a String.
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void followsUpToADealThatCreatesThePurchaseOrder() throws Exception {
        seedTask(5, "孙七", 2, "2026-12-01 09:00:00");
        final AssessFollowUpActivity followUp = start(AssessFollowUpActivity.class, new Intent()
                .putExtra("id", 5).putExtra("taskPriceStatus", 0).putExtra("isCreateTestReport", 0).putExtra("subId", "101"));
        settle();
        followUp.findViewById(R.id.tvTitleRight).performClick();
        // Saving without a chosen status is stopped with a toast.
        assertEquals("请选择状态", ShadowToast.getTextOfLatestToast());

        // 成交 with a price and date from CommonFollowUpStatusActivity
        chooseDeal(followUp);
        // 收购类型: 个人收购 (no details: the type itself)
        followUp.findViewById(R.id.layoutPurchaseType).findViewById(R.id.tvInput).performClick();
        choose("个人收购");
        settle();
        followUp.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("跟进成功");

        // The deal sets the task's status to 4 and creates a purchase order with the customer's
        // name and the price entered, 12.5. The task log records purchase type "1".
        assertEquals(4, backend.find("tasks", "taskId", 5).getIntValue("asseStatus"));
        JSONObject order = backend.find("purchaseOrders", "fldTaskID", 5);
        assertEquals("孙七", order.getString("fldOwnerName"));
        assertEquals(12.5f, order.getFloatValue("fldBuyPrice"), 0.001);
        assertEquals("1", backend.table("taskLogs").get(0).getString("purchaseType"));
        // its own new car, made from the work order, waits for its stock entry
        JSONObject car = backend.find("cars", "carId", order.get("fldCarID"));
        // The new car, found through the order's fldCarID, gets id 7. Its fields are joined with |
        // so that one assertion covers them all.
        assertEquals(7, car.getIntValue("carId"));
        assertEquals("沪A00005|奥迪|A4L|111|1", car.getString("plate") + "|" + car.getString("brandName") + "|"
                + car.getString("seriesName") + "|" + car.getString("modelID") + "|" + car.getString("waitEntryStock"));
        // a valuation of the model counts it beside the A4L in stock (car 1, bought at 18.5万) and no other series
        AssessPricingActivity pricing = start(AssessPricingActivity.class, new Intent().putExtra("taskId", 5)
                .putExtra("taskPriceStatus", 0).putExtra("brandName", "奥迪").putExtra("seriesName", "A4L"));
        // The range spans the deal's 12.5 and the stocked A4L's 18.5, and 在售 counts those two
        // cars.
        awaitText(pricing, "12.5 - 18.5万");
        assertEquals("在售：2辆 已售：0辆", ((TextView) pricing.findViewById(R.id.tvCarNum)).getText().toString());
        // the deal's order opens in the order detail; its 编辑 reads back the deal's purchase type
        com.beldetor.activity.buy.order.OrderDetailActivity detail
                = com.beldetor.activity.buy.order.OrderDetailActivityTest.open(order.getIntValue("fldCarID"), "");
        tapAction(detail, R.id.ivOperation, "编辑");
        BuyOrderEditActivity edit = next(detail, BuyOrderEditActivity.class);
        awaitText(edit, "孙七");
        assertEquals("个人收购", field(edit, "收购类型").getText().toString());
        // ... as the car's own form (库存管理 → car → ⋯ 编辑) reads back its purchase rows
        com.beldetor.activity.car.vehicle.VehicleDetailActivity stock = start(com.beldetor.activity.car.vehicle.VehicleDetailActivity.class,
                new Intent().putExtra("id", order.getIntValue("fldCarID")));
        awaitText(stock, "车辆信息明细");
        tapAction(stock, R.id.ivAdd, "编辑");
        android.app.Activity form = next(stock, com.beldetor.activity.car.vehicle.CWAddCarActivity.class);
        awaitText(form, "孙七");
        // The car form shows the price in yuan: 12.5 × 10000 = 125000.0.
        assertEquals("个人收购|125000.0|孙七", field(form, "收购类型").getText() + "|" + field(form, "采购价格（元）").getText()
                + "|" + field(form, "车主姓名").getText());
    }

    /** Picks 成交 with a price in CommonFollowUpStatusActivity and hands it back */
    private void chooseDeal(AssessFollowUpActivity followUp) {
        // Taps the status row, then reads back the Intent that was started for a result.
        // CommonFollowUpStatusActivity is started from it, row 1 is picked with price 12.5, and
        // the pick is saved. Its result code and Intent are then delivered back to the follow-up
        // screen.
        followUp.findViewById(R.id.layoutStatus).findViewById(R.id.tvInput).performClick();
        Intent pick = shadowOf(followUp).getNextStartedActivityForResult().intent;
        CommonFollowUpStatusActivity status = start(CommonFollowUpStatusActivity.class, pick);
        ((ListView) status.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        ((TextView) status.findViewById(R.id.etPrice)).setText("12.5");
        status.findViewById(R.id.tvTitleRight).performClick();
        shadowOf(followUp).receiveResult(pick, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
    }

    @Test
    public void aDealWaitsForTheValuationWhenTheSettingSaysSo() throws Exception {
        // Seeds the setting that requires a valuation before a deal.
        seed("settings", "{configKey:'ProcurementValuationIsMust',configValue:'1'}");
        // MainActivity loads the settings into the local database
        new AllSettingDataUtil().getAllSettings(ctx, false, null);
        // getAllSettings stores the setting locally in the background, so the test waits until
        // requiredDetermine2 reports it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new AllSettingDataUtil(ctx).requiredDetermine2("ProcurementValuationIsMust");
            }
        });
        seedTask(6, "周八", 2, "2026-12-01 09:00:00");
        AssessFollowUpActivity followUp = start(AssessFollowUpActivity.class, new Intent()
                .putExtra("id", 6).putExtra("taskPriceStatus", 0).putExtra("isCreateTestReport", 0));
        settle();
        chooseDeal(followUp);
        followUp.findViewById(R.id.tvTitleRight).performClick();
        // The deal is refused with a toast, and the task keeps status 2.
        assertEquals("估价完成才可以成交", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.find("tasks", "taskId", 6).getIntValue("asseStatus"));
    }

    @Test
    public void distributesAWorkOrderToAnAppraiser() throws Exception {
        // Task 7 is moved to region 2 and store 201 with status 0 and no appraiser. fluentPut
        // returns the row, which lets the changes chain.
        seedTask(7, "吴九", 0, "2026-12-01 09:00:00").fluentPut("regional", "2").fluentPut("store", "201").remove("assessmentID");
        seed("users", "{userId:'lisi',userName:'李四',subId:'201'}"); // and zhangsan, who manages every store (type 1)
        final CWAssessDistributedActivity distribute = next(detailAction(7, "评估派发"), CWAssessDistributedActivity.class);
        final ListView list = (ListView) distribute.findViewById(R.id.listView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two candidates appear: the second user, in store 201, and the signed-in account.
                return list.getAdapter().getCount() == 2;
            }
        });
        distribute.findViewById(R.id.tvTitleRight).performClick();
        // Committing with no one selected raises an alert, which is dismissed before a pick.
        awaitAlert("亲，你没有选择派发人").dismiss();
        // Row 1 is the second user, who must end up stored as the appraiser. The task's status
        // then becomes 2.
        list.performItemClick(null, 1, 1);
        distribute.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("派发成功");
        assertEquals("lisi", backend.find("tasks", "taskId", 7).getString("assessmentID"));
        assertEquals(2, backend.find("tasks", "taskId", 7).getIntValue("asseStatus"));
    }

    @Test
    public void auditsALoss() throws Exception {
        // Status 6 makes 审核 available. An empty opinion is rejected; with an opinion the task
        // moves to status 3.
        seedTask(8, "郑十", 6, "2026-12-01 09:00:00");
        CWAssessAuditActivity audit = next(detailAction(8, "审核"), CWAssessAuditActivity.class);
        assertTrue(findText(audit.findViewById(R.id.tvConfirm), "确认").isShown());
        assertTrue(findText(audit.findViewById(R.id.tvRejected), "驳回").isShown());
        audit.findViewById(R.id.tvConfirm).performClick();
        awaitAlert("审核意见不能为空").dismiss();
        ((TextView) audit.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("车主已售他人");
        audit.findViewById(R.id.tvConfirm).performClick();
        awaitAlert("审核完成");
        assertEquals(3, backend.find("tasks", "taskId", 8).getIntValue("asseStatus"));
    }

    @Test
    public void deletesAWorkOrder() throws Exception {
        seedTask(9, "冯一", 2, "2026-12-01 09:00:00");
        seedTask(10, "陈二", 2, "2026-12-01 09:00:00");
        detailAction(9, "删除");
        // Deletion asks for confirmation first. Afterwards task 9 is gone and task 10 remains.
        awaitAlert("确定删除");
        confirm();
        awaitAlert("删除成功");
        assertEquals(null, backend.find("tasks", "taskId", 9));
        assertEquals(1, backend.table("tasks").size());
    }

    @Test
    public void createsAWorkOrder() throws Exception {
        // the list's "+" starts the form with no extras
        AssessFormActivity form = start(AssessFormActivity.class, new Intent());
        settle();
        assertEquals("张三", field(form, "评估跟进人").getText().toString());
        form.findViewById(R.id.tvTitleRight).performClick();
        // The region is the first required field checked, so its message appears while other
        // fields are still empty too.
        assertEquals("大区专卖店,必填字段不能为空！", ShadowToast.getTextOfLatestToast());

        TextView region = field(form, "大区专卖店");
        region.setText("华东大区\t上海浦东店");
        region.setTag(new CarRegionSub("zhangsan", "1", "华东大区", "101", "上海浦东店"));
        field(form, "VIN").setText("LFV2A21K5K3000009");
        field(form, "车牌").setText("沪A66666");
        // the model: brand, series and model in CarModelChoiceActivity
        CarModelChoiceTest.pickA4L(form, BrandChoiceActivity.class, "40 TFSI");
        assertTrue(field(form, "车型名称").getText().toString().contains("A4L"));
        settle();
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("新增成功");

        JSONObject task = backend.table("tasks").get(0);
        assertEquals("沪A66666", task.getString("plate"));
        assertEquals("LFV2A21K5K3000009", task.getString("vin"));
        assertEquals("1", task.getString("incomingT"));
        assertEquals(111, task.getIntValue("modelID"));
        // The stored model text is the full name of the chosen trim, which is longer than the
        // seeded tasks' model text.
        assertEquals("奥迪 A4L 2019款 40 TFSI 时尚型", task.getString("models"));
        assertEquals("101", task.getString("store"));
        assertEquals("zhangsan", task.getString("assessmentID"));
        assertEquals(32.18f, task.getFloatValue("cszdj"), 0.001);
    }

    @Test
    public void editsAWorkOrder() throws Exception {
        // Adds a VIN to the seeded row so the form has one to show.
        seedTask(4, "褚四", 2, "2026-12-01 09:00:00").put("vin", "LFV2A21K5K3000004");
        // the detail's ⋯ 编辑 passes the id as a String
        AssessFormActivity form = start(AssessFormActivity.class, new Intent().putExtra("id", "4"));
        awaitText(form, "沪A00004");
        assertEquals("沪A00004", field(form, "车牌").getText().toString());
        assertEquals("LFV2A21K5K3000004", field(form, "VIN").getText().toString());
        field(form, "车牌").setText("沪B12345");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("修改成功");
        assertEquals("沪B12345", backend.find("tasks", "taskId", 4).getString("plate"));
        // The edit updates task 4 in place rather than adding a row.
        assertEquals(1, backend.table("tasks").size());
    }

    @Test
    public void savesThePaperwork() throws Exception {
        seedTask(11, "蒋五", 2, "2026-12-01 09:00:00");
        // the form's 手续信息 row passes the id as a String and its own draft key
        CWProceduresInformationActivity paperwork = start(CWProceduresInformationActivity.class, new Intent()
                .putExtra("taskId", "11").putExtra("parentActivityType", AssessFormActivity.ASSESS_WORK_FORM_PROCEDURES_INFO));
        settle();
        paperwork.findViewById(R.id.tvTitleRight).performClick();
        // Saving is refused with a toast until 办证状态 is set.
        assertEquals("办证状态,必填字段不能为空！", ShadowToast.getTextOfLatestToast());
        field(paperwork, "办证状态").performClick();
        choose("已办证");
        field(paperwork, "产证变更记录").performClick();
        choose("过户");
        assertEquals("过户", field(paperwork, "产证变更记录").getText().toString());
        paperwork.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("保存成功");
        JSONObject task = backend.find("tasks", "taskId", 11);
        assertEquals("1", task.getString("certificateStatus"));
        assertEquals("1402", task.getString("releaseProductionCertificateLog"));
        // The choices are stored as codes, and the filled-count text is stored with them.
        assertEquals("2/7", task.getString("taskProcedureInformationExistCount"));
    }

    @Test
    public void asksForAValuationThenValuesTheCar() throws Exception {
        seedTask(12, "沈六", 2, "2026-12-01 09:00:00");
        AssessNotifyPricingActivity notify = next(detailAction(12, "通知估价"), AssessNotifyPricingActivity.class);
        settle();
        // 价格查询: the price page with the work order's car
        assertTrue(findText(notify.findViewById(R.id.layoutPriceQuery), "价格查询").isShown());
        notify.findViewById(R.id.layoutPriceQuery).performClick();
        Intent query = shadowOf(notify).getNextStartedActivity();
        assertEquals(CWCarPriceWebActivity.class.getName(), query.getComponent().getClassName());
        // The price page's carInfo query parameter must contain the work order's trim name.
        assertTrue(android.net.Uri.parse(query.getStringExtra("url")).getQueryParameter("carInfo").contains("2019款 40 TFSI"));
        ((TextView) notify.findViewById(R.id.etPrice)).setText("15.5");
        notify.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        JSONObject task = backend.find("tasks", "taskId", 12);
        // The request sets taskPriceStatus to 0 and stores a taskPrices row with the price
        // entered.
        assertEquals("0", task.getString("taskPriceStatus"));
        assertEquals("15.5", backend.table("taskPrices").get(0).getString("price"));
        // the list row shows the valuation under way, then its price in 万
        awaitText(start(CWAssessListActivity.class, new Intent()), "估价金额：估价中");

        // the valuer: ⋯ 估价 passes the price record
        AssessPricingActivity pricing = start(AssessPricingActivity.class, new Intent()
                .putExtra("taskId", 12).putExtra("taskPriceId", task.getIntValue("taskPriceID")).putExtra("taskPriceStatus", 0));
        settle();
        pricing.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("亲，评估价格(元)不能为空哦~ ");
        // An empty price is rejected with a toast, and no usedPriceS is stored.
        assertEquals(null, backend.find("tasks", "taskId", 12).get("usedPriceS"));
        field(pricing, "评估价格(元)").setText("148000");
        field(pricing, "二手车中心指导价(元)").setText("15.2");
        pricing.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("估价成功");
        // task is the live row, so it shows the update without another lookup. 148000 yuan is
        // shown in the list as 14.8万.
        assertEquals("1", task.getString("taskPriceStatus"));
        assertEquals(148000f, task.getFloatValue("usedPriceS"), 0.001);
        awaitText(start(CWAssessListActivity.class, new Intent()), "估价金额：14.8万");
        // opened again, its history (0301_btn125) lists the valuation with the valuer's store
        final ListView history = (ListView) start(AssessPricingActivity.class, pricing.getIntent()).findViewById(R.id.listViewPricingHistroy);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getAdapter().getCount() == 1;
            }
        });
        assertEquals("上海浦东店", ((com.beldetor.entity.buy.AssessPricingHistroy) history.getAdapter().getItem(0)).getFldSubfullname());

        // the valuation review: ⋯ 估价审核 passes the task id
        final CWAppraisalReviewActivity review = next(detailAction(12, "估价审核"), CWAppraisalReviewActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The review's fields fill asynchronously, so the test waits for the valued price
                // before checking the notified price.
                return "148000".equals(((TextView) review.findViewById(R.id.tvEvaluate)).getText().toString());
            }
        });
        assertEquals("15.5", ((TextView) review.findViewById(R.id.tvNotifyEstimate)).getText().toString());
        review.findViewById(R.id.tvDetailBottom).performClick();
        awaitToast("审核成功！");
        // After the review, taskPriceStatus becomes 3.
        assertEquals("3", task.getString("taskPriceStatus"));
    }

    @Test
    public void asksAgainForAValuedCar() throws Exception {
        JSONObject task = seedTask(19, "冯八", 2, "2026-12-01 09:00:00");
        // A task already valued, with status 1, is asked to be valued again. The request moves it
        // to status 2, and the list keeps the old price with 再次估价中.
        task.put("taskPriceStatus", "1"); // valued once at 14.8万
        task.put("usedPriceS", 148000);
        AssessNotifyPricingActivity notify = next(detailAction(19, "通知估价"), AssessNotifyPricingActivity.class);
        settle();
        ((TextView) notify.findViewById(R.id.etPrice)).setText("15");
        notify.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        assertEquals("2", task.getString("taskPriceStatus"));
        awaitText(start(CWAssessListActivity.class, new Intent()), "估价金额：14.8万 (再次估价中)");

        AssessPricingActivity pricing = start(AssessPricingActivity.class, new Intent()
                .putExtra("taskId", 19).putExtra("taskPriceId", task.getIntValue("taskPriceID")).putExtra("taskPriceStatus", 2));
        settle();
        field(pricing, "评估价格(元)").setText("150000");
        pricing.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("估价成功");
        assertEquals("3", task.getString("taskPriceStatus"));
    }

    @Test
    public void asksForHelpSelling() throws Exception {
        // With isCreateTestReport set to 1, the detail offers 帮卖.
        seedTask(13, "韩七", 2, "2026-12-01 09:00:00").put("isCreateTestReport", 1);
        final AssessDetailActivity detail = detailAction(13, "帮卖");
        awaitAlert("帮卖");
        confirm();
        awaitAlert("请求成功");
        assertEquals("zhangsan", backend.table("enquiries").get(0).getString("userId"));
        // The request adds an enquiries row for the signed-in account and links the task to
        // enquiry 1.
        assertEquals(1, backend.find("tasks", "taskId", 13).getIntValue("enquiryPriceID"));

        // the left header icon shares the order for help-selling
        detail.findViewById(R.id.ivLeft).performClick();
        final Intent[] share = new Intent[1];
        // The share screen starts asynchronously after the tap, so the test polls until it has
        // been started.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                share[0] = shadowOf(detail).getNextStartedActivity();
                return share[0] != null;
            }
        });
        assertEquals("bangmai", share[0].getStringExtra("ShareType"));
        assertTrue(share[0].getStringExtra("describe").contains("奥迪 A4L 2019款 40 TFSI"));
    }

    @Test
    public void editsTheOlderInformationForm() throws Exception {
        seedTask(14, "杨八", 2, "2026-12-01 09:00:00").put("plateFirstDate", "2019-05-01");
        AssessInfoActivity info = start(AssessInfoActivity.class, new Intent().putExtra("id", 14).putExtra("isEditing", true));
        awaitText(info, "沪A000014");
        assertEquals("沪A000014", field(info, "车牌*").getText().toString());
        field(info, "车牌*").setText("A123");
        info.findViewById(R.id.tvTitleRight).performClick();
        // A malformed plate is rejected with a toast, and the stored plate stays unchanged.
        awaitToast("亲，车牌格式不正确哦~ ");
        assertEquals("沪A000014", backend.find("tasks", "taskId", 14).getString("plate"));
        field(info, "车牌*").setText("沪C88888");
        info.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("保存成功");
        JSONObject task = backend.find("tasks", "taskId", 14);
        assertEquals("沪C88888", task.getString("plate"));
        // Only the first 10 characters are compared, so a time stored after the date does not
        // matter.
        assertEquals("2019-05-01", task.getString("plateFirstDate").substring(0, 10));
    }

    @Test
    public void theOlderInformationFormKeepsTheScrappingDateOfAnOperatedCar() throws Exception {
        // 营运 (2) with 小型车 (0): the use type alone asks for the scrapping date
        seedTask(20, "许二", 2, "2026-12-01 09:00:00").fluentPut("carUseType", 2).fluentPut("carBusType", 0)
                .put("mandatoryScrappingDate", "2030-01-01");
        AssessInfoActivity info = start(AssessInfoActivity.class, new Intent().putExtra("id", 20).putExtra("isEditing", true));
        awaitText(info, "沪A000020");
        // The scrapping date row is shown and keeps its stored value.
        assertTrue(field(info, "强制报废日期*").isShown());
        assertEquals("2030-01-01", field(info, "强制报废日期*").getText().toString());
    }

    @Test
    public void theFormShowsHowMuchPaperworkIsFilled() throws Exception {
        seedTask(21, "吕三", 2, "2026-12-01 09:00:00").fluentPut("certificateStatus", 1)
                .fluentPut("releaseProductionCertificateLog", "1401").put("taskProcedureInformationExistCount", "2/6");
        AssessFormActivity form = start(AssessFormActivity.class, new Intent().putExtra("id", "21"));
        awaitText(form, "沪A000021");
        // The 手续信息 row shows the stored count text as it is.
        assertEquals("2/6", field(form, "手续信息").getText().toString());
    }

    @Test
    public void savesTheOlderConfigurationForm() throws Exception {
        seedTask(15, "朱九", 2, "2026-12-01 09:00:00").put("cP_Other", "全景天窗");
        AssessCarConfigActivity config = start(AssessCarConfigActivity.class, new Intent()
                .putExtra("id", 15).putExtra("isEditing", true));
        settle();
        ((TextView) config.findViewById(R.id.etRefit)).setText("加装行车记录仪");
        config.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("操作成功");
        JSONObject task = backend.find("tasks", "taskId", 15);
        assertEquals("加装行车记录仪", task.getString("cP_GZ"));
        // The modification text is stored as cP_GZ, and the configuration is marked done with 1.
        assertEquals(1, task.getIntValue("carCFGInfoStatus"));
    }

    @Test
    public void submitsTheInspectionReport() throws Exception {
        // Every section number is present in assessInfoStatus, so 检测报告 leads to the report.
        seedTask(16, "秦十", 2, "2026-12-01 09:00:00").put("assessInfoStatus", "1,2,3,4,5,6,7,8,9,10,11");
        AssessDetailActivity detail = detailAction(16, "检测报告");
        awaitAlert("提交评估检测报告");
        confirm();
        AssessReportActivity report = next(detail, AssessReportActivity.class);
        // The report's url carries the task id.
        assertTrue(report.getIntent().getStringExtra("url").contains("16"));
        report.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("提交成功");
        assertEquals(1, backend.find("tasks", "taskId", 16).getIntValue("isCreateTestReport"));
    }

    @Test
    public void inspectsTheCarInOneGo() throws Exception {
        seedTask(17, "尤一", 2, "2026-12-01 09:00:00");
        AssessMoreInfoActivity inspect = next(detailAction(17, "评估检测"), AssessMoreInfoActivity.class);
        settle();
        // 查看报告 before the sections are done offers the one-key inspection
        inspect.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("一键完成");
        confirm();
        awaitAlert("一键检测完成").dismiss();
        JSONObject task = backend.find("tasks", "taskId", 17);
        assertEquals(1, task.getIntValue("faceStatus"));
        // The one-key inspection marks every section and sets faceStatus to 1.
        assertEquals("1,2,3,4,5,6,7,8,9,10,11", task.getString("assessInfoStatus"));

        // a stock car, as the vehicle detail's ⋯ 评估检测 opens it: its sections, then its report
        inspect = start(AssessMoreInfoActivity.class, new Intent().putExtra("taskId", "1").putExtra("carCheckedType", 1));
        settle();
        inspect.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("一键完成");
        confirm();
        awaitAlert("一键检测完成");
        confirm();
        AssessReportActivity report = next(inspect, AssessReportActivity.class);
        report.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("提交成功");
        JSONObject car = backend.find("cars", "carId", 1);
        assertEquals(1, car.getIntValue("faceStatus"));
        assertEquals(1, car.getIntValue("isCreateTestReport"));
    }

    @Test
    public void opensTheQuotationForTheCar() throws Exception {
        seedTask(18, "许二", 2, "2026-12-01 09:00:00").put("isCreateTestReport", 1);
        CWQuotationActivity quotation = next(detailAction(18, "报价"), CWQuotationActivity.class);
        settle();
        assertTrue(((com.tencent.smtt.sdk.WebView) quotation.findViewById(R.id.webviewDetail)).getUrl()
                .contains("Quotation.html?taskId=18&modelId=111"));
    }

    @Test
    public void turnsAWorkOrderIntoConsignment() throws Exception {
        JSONObject task = seedTask(19, "何三", 2, "2026-12-01 09:00:00");
        // Both flags are needed on the row for the consignment actions to be offered.
        task.put("isConsignSaleBtn", "1");
        task.put("isConsignSaleAuditingBtn", "1");
        AssessDetailActivity detail = detailAction(19, "转为寄售");
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Both consignment screens are started with a type extra: 1008 for 转为寄售 and 1009 for the
        // audit.
        assertEquals(1008, next.getIntExtra("type", 0));
        CommonHasTitleViewX5WebActivity web = start(CommonHasTitleViewX5WebActivity.class, next);
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webviewDetail);
        assertTrue(page.getUrl().contains("19"));
        web.getRightTextView().performClick();
        // The title's right text saves through the page's script; the test detects this through
        // the url that gets loaded.
        assertEquals("javascript:save();", page.getUrl());
        // 寄售审核 at the bottom
        detail.findViewById(R.id.tvConsignmentAudit).performClick();
        assertEquals(1009, shadowOf(detail).getNextStartedActivity().getIntExtra("type", 0));
        // the audit's own screen, started with the work order's id
        ConsignmentAuditX5WebActivity audit = start(ConsignmentAuditX5WebActivity.class, new Intent().putExtra("taskId", "19"));
        assertEquals("寄售审核", ((TextView) audit.findViewById(R.id.tvTitle)).getText().toString());
        page = (com.tencent.smtt.sdk.WebView) audit.findViewById(R.id.webviewDetail);
        // The audit page url carries the task id and the signed-in account's id.
        assertTrue(page.getUrl().contains("Html/PurchaseManage/ConsignmentAudit.html?taskid=19&userId=zhangsan"));
        audit.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("javascript:save();", page.getUrl());
        audit.findViewById(R.id.ivTitleBack).performClick();
        // The back button finishes the audit screen.
        assertTrue(audit.isFinishing());
    }
}
