/*
 * Exercises a sale lead's detail screen and the screens it leads to, all against a fake backend
 * seeded with one lead. The covered screens are the ⋯ action menu, delete, dispatch, audit,
 * follow-up, the status picker, the links in the embedded page and the sales-order prompt after a
 * deal. Each test starts a screen with an intent and drives its views or the results it would
 * receive. It then asserts the toasts, the started intents and the backend rows. The static menu
 * helper is shared with other tests and waits for the screen's asynchronously loaded actions
 * before opening the menu.
 */
package com.beldetor.activity.sale.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.clue.CluesStateActivity;
import com.beldetor.activity.sale.clue.CWAddSaleClueActivity;
import com.beldetor.activity.sale.clue.CWClueBuyCarNeedActivity;
import com.beldetor.activity.sale.clue.CWInventoryMatchActivity;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A lead's detail (list row, push 44), its ⋯ menu (编辑, 删除) and its follow-up (the visit dates it checks).
 */
public class SaleWorkDetailActivityTest extends SignedInScreenTest {

    /**
     * Runs before every test. Lead 5 is stored with status 8, one follower, and region and store
     * ids, so every screen here loads the same record. The lead is stored under both fldRegionId
     * and fldReionId, as the screens may read either key.
     */
    @Before
    public void seedLead() {
        JSONObject lead = new JSONObject();
        lead.put("pid", 5);
        lead.put("userName", "韩梅梅");
        lead.put("phone", "13900000002");
        lead.put("accessNewStatus", "8");
        lead.put("accessFollowUpPeopleID", "zhangsan");
        lead.put("fldRegionId", "1");
        lead.put("fldReionId", "1");
        lead.put("fldReionName", "华东大区");
        lead.put("fldSubId", "101");
        lead.put("fldSubName", "上海浦东店");
        backend.table("saleLeads").add(lead);
    }

    /** Opens the ⋯ menu once the screen's actions have loaded */
    public static GridView menu(final android.app.Activity screen) throws Exception {
        // The static dialog reference is cleared first so that a dialog left over from an earlier
        // open cannot satisfy the wait. The callable keeps clicking ivOperation until a click
        // actually creates a new dialog, which only happens once the actions have loaded.
        DetailBottomActionDialog.bottomActionDialog = null;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                screen.findViewById(R.id.ivOperation).performClick();
                return DetailBottomActionDialog.bottomActionDialog != null;
            }
        });
        return (GridView) DetailBottomActionDialog.bottomActionDialog.findViewById(R.id.gridViewBottom);
    }

    @Test
    public void showsTheLeadItsMenuAndDeletesIt() throws Exception {
        // The detail screen takes the lead's pid under the extra named id.
        SaleWorkDetailActivity detail = start(SaleWorkDetailActivity.class, new Intent().putExtra("id", 5));
        // ⋯: 编辑, 派发, 删除 for a lead being followed
        GridView menu = menu(detail);
        // Three menu entries is the count for a lead whose seeded status is 8.
        assertEquals(3, menu.getAdapter().getCount());
        String url = ((WebView) detail.findViewById(R.id.wvDetail)).getUrl();
        // The detail body is a web page whose address carries the lead's pid.
        assertTrue(url, url.contains("RetailSalesWorkOrderMingxi.html?pid=5"));
        // ⋯, call and WeChat show their images
        for (int id : new int[]{R.id.ivOperation, R.id.ivLeft, R.id.ivAdd}) {
            ImageView button = (ImageView) detail.findViewById(id);
            assertTrue(button.isShown() && button.getDrawable() != null);
        }
        // the call button dials the lead's phone
        detail.findViewById(R.id.ivLeft).performClick();
        // The dial intent's data is a tel: URI built from the lead's stored phone.
        assertEquals("tel:13900000002", shadowOf(detail).getNextStartedActivity().getDataString());

        // the follower's 跟进 button opens the follow-up with the pid
        TextView followUp = (TextView) detail.findViewById(R.id.tvDetailBottom);
        assertEquals("跟进", followUp.getText().toString());
        followUp.performClick();
        // The follow-up screen receives the same pid as an int extra.
        assertEquals(5, next(detail, SaleFollowUpActivity.class).getIntent().getIntExtra("pid", 0));

        // Entry 0 is the edit action. It starts the clue form with the lead's pid rather than a
        // work-order-specific editor.
        menu.performItemClick(null, 0, 0);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CWAddSaleClueActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(5, edit.getIntExtra("pid", 0));

        // The menu is reopened because the first click consumed it. Position 2 is the last of the
        // three entries.
        menu = menu(detail);
        menu.performItemClick(null, 2, 2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，你确定删除此销售工单吗？", shadowOf(confirm).getMessage().toString());
        // Only the positive button of the confirm dialog runs the delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功！");
        assertNull(backend.find("saleLeads", "pid", 5));
        // After the toast, the lead row is gone and the detail screen has finished itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void followsTheLeadUpAndAsksForTheLog() throws Exception {
        SaleFollowUpActivity form = start(SaleFollowUpActivity.class, new Intent().putExtra("pid", 5));
        // The store name appearing means the lead has loaded into the form.
        awaitText(form, "上海浦东店");
        // the empty rows say what they take; 关注车辆 opens the car picker
        assertEquals("跟进状态", ((TextView) form.findViewById(R.id.tvState)).getHint().toString());
        assertEquals("意向级别", ((TextView) form.findViewById(R.id.tvClass)).getHint().toString());
        assertTrue(findText(form.findViewById(R.id.llCar), "关注车辆").isShown());
        form.findViewById(R.id.llCar).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectCarActivity.class.getName(), pick.getComponent().getClassName());
        // two cars picked; the one long-pressed and deleted is not submitted
        shadowOf(form).receiveResult(pick, 113, new Intent().putExtra("key", "0,3").putExtra("val", "1,4"));
        // The picker answers with the comma lists 0,3 and 1,4. The form turns them into two car
        // rows whose fldCarID values are 1 and 4.
        final ListView cars = (ListView) form.findViewById(R.id.lvCarList);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cars.getAdapter().getCount() == 2;
            }
        });
        // Adapter order is not assumed, so the row for car 1 is located by its id. Deleting that
        // row leaves car 4 as the only one submitted.
        int row = ((com.beldetor.entity.sale.SaleWorkSelectCar) cars.getAdapter().getItem(0)).getFldCarID() == 1 ? 0 : 1;
        cars.getOnItemLongClickListener().onItemLongClick(cars, null, row, row);
        // The long-press opens the shared SelectorHelper dialog, and its 确定 button removes the
        // row.
        findText(com.beldetor.filter.help.SelectorHelper.dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals(1, cars.getAdapter().getCount());

        // 跟进状态 comes back from the status screen
        form.findViewById(R.id.tvState).performClick();
        Intent state = shadowOf(form).getNextStartedActivity();
        assertEquals(CluesStateActivity.class.getName(), state.getComponent().getClassName());
        // Request code 114 with pclass 8 is the status screen's answer. The form shows code 8 as
        // 跟进.
        shadowOf(form).receiveResult(state, 114, new Intent().putExtra("pclass", "8"));
        assertEquals("跟进", ((TextView) form.findViewById(R.id.tvState)).getText().toString());
        ((TextView) form.findViewById(R.id.tvClass)).setText("A级");
        // a next visit before today is refused
        TextView nextDate = (TextView) form.findViewById(R.id.tvNextDate);
        // A past next-visit time is refused before the log is checked.
        nextDate.setText("2020-01-01 10:00");
        form.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，下次回访时间不小于当前时间", ShadowToast.getTextOfLatestToast());

        // With a future visit time the next refusal is the empty log, which shows the date check
        // runs first.
        nextDate.setText("2099-01-01 10:00");
        form.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("请输入跟进日志！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.etLog)).setText("客户周末来看车");
        form.findViewById(R.id.tvTitleRight).performClick();
        // A successful follow-up writes to two places: the lead row and a new entry in the log
        // table.
        awaitAlert("亲,跟进成功");
        JSONObject lead = backend.find("saleLeads", "pid", 5);
        assertEquals("A级", lead.getString("pClassType"));
        assertEquals("2099-01-01 10:00", lead.getString("accessfldNextCallDate"));
        // carIdList now holds only car 4, the one left after the delete.
        assertEquals("4", lead.getString("carIdList"));
        JSONObject log = backend.find("saleLeadLogs", "pId", "5");
        assertEquals("客户周末来看车", log.getString("followContent"));
    }

    @Test
    public void dispatchesTheLeadToAnotherFollower() throws Exception {
        // The second user shares store 101 with the intent's subId, so the store's follower list
        // contains both users.
        JSONObject lisi = new JSONObject();
        lisi.put("userId", "lisi");
        lisi.put("userName", "李四");
        lisi.put("subId", "101");
        backend.table("users").add(lisi);
        // as the detail's ⋯ 派发 opens it
        final SaleWorkDistributedActivity dispatch = start(SaleWorkDistributedActivity.class,
                new Intent().putExtra("pid", 5).putExtra("subId", "101").putExtra("regionId", "1"));
        awaitText(dispatch, "李四");
        dispatch.findViewById(R.id.tvTitleRight).performClick();
        // Submitting with no follower chosen is refused with a toast.
        assertEquals("请选择派发人！", ShadowToast.getTextOfLatestToast());

        ListView people = (ListView) dispatch.findViewById(R.id.listView);
        // Row order is not fixed. Comparing the view found in the whole list with the one found in
        // child 0 tells whether the second user sits in row 0 or row 1.
        int lisiRow = findText(people, "李四") == findText(people.getChildAt(0), "李四") ? 0 : 1;
        // each follower with the leads followed now: zhangsan has lead 5
        assertEquals("1", ((TextView) people.getChildAt(1 - lisiRow).findViewById(R.id.tvNum)).getText().toString());
        people.performItemClick(people.getChildAt(lisiRow), lisiRow, lisiRow);
        dispatch.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("派发成功");
        // Dispatch replaces the lead's follower id with the chosen user's id.
        assertEquals("lisi", backend.find("saleLeads", "pid", 5).getString("accessFollowUpPeopleID"));
    }

    @Test
    public void auditsADefeat() throws Exception {
        // The seeded lead and log objects are changed in place. The final assertions read these
        // same objects, so they rely on the backend updating the rows it holds.
        JSONObject lead = backend.find("saleLeads", "pid", 5);
        lead.put("accessNewStatus", "9");
        JSONObject log = new JSONObject();
        log.put("id", 7);
        log.put("pId", "5");
        log.put("followStatus", "9");
        log.put("followContent", "客户已买别家的车");
        backend.table("saleLeadLogs").add(log);

        SaleWorkDetailActivity detail = start(SaleWorkDetailActivity.class, new Intent().putExtra("id", 5));
        GridView menu = menu(detail);
        // With status 9 the menu offers a single entry, and it opens the audit screen.
        assertEquals(1, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        final SaleWorkDetailActivity from = detail;
        // The screen start happens asynchronously after the click, so the test polls until an
        // intent is waiting.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        CWSaleWorkAuditActivity audit = next(detail, CWSaleWorkAuditActivity.class);

        audit.findViewById(R.id.tvConfirm).performClick();
        // An empty audit opinion is refused before anything is sent.
        assertEquals("请填写审核意见！", ShadowToast.getTextOfLatestToast());
        ((EditText) audit.findViewById(R.id.etLog)).setText("情况属实");
        audit.findViewById(R.id.tvConfirm).performClick();
        awaitToast("审核通过！");
        // Approval moves the lead from status 9 to 11 and stores the opinion as the log's
        // auditLog.
        assertEquals("11", lead.getString("accessNewStatus"));
        assertEquals("情况属实", log.getString("auditLog"));
    }

    @Test
    public void routesThePagesLinksToTheNeedsAndTheMatchingStock() throws Exception {
        SaleWorkDetailActivity detail = start(SaleWorkDetailActivity.class, new Intent().putExtra("id", 5));
        // The wvDetail widget holds a platform WebView as its first child. Its WebViewClient is
        // taken from the shadow so links can be fed straight to it.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) detail.findViewById(R.id.wvDetail)).getChildAt(0);
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();

        // kcppcxlb: the stock matching the needs
        client.shouldOverrideUrlLoading(page, "beldetor://go?page=kcppcxlb#demandSelectID=3&selectType=1&pid=5");
        // The fields after # become int extras. For example, demandSelectID=3, selectType=1 and
        // pid=5 arrive as 3, 1 and 5.
        Intent match = shadowOf(detail).getNextStartedActivity();
        assertEquals(CWInventoryMatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(5, match.getIntExtra("pid", 0));
        assertEquals(1, match.getIntExtra("selectType", 0));
        assertEquals(3, match.getIntExtra("demandSelectID", 0));

        // customerdemand: the needs page, whose 保存 runs the page's save()
        client.shouldOverrideUrlLoading(page, "beldetor://go?page=customerdemand#pid=5");
        CWClueBuyCarNeedActivity needs = next(detail, CWClueBuyCarNeedActivity.class);
        // The needs screen receives its page address as a url extra, built from the page name and
        // the pid.
        assertTrue(needs.getIntent().getStringExtra("url").endsWith("Html/RetailManage/CustomerDemand.html?pid=5"));
        android.webkit.WebView needsPage = (android.webkit.WebView) ((WebView) needs.findViewById(R.id.webviewDetail)).getChildAt(0);
        needs.findViewById(R.id.tvTitleRight).performClick();
        // The title-bar button runs the page's own save() script instead of saving natively.
        assertEquals("javascript:save();", shadowOf(needsPage).getLastLoadedUrl());
        // a brand and series picked for the page
        shadowOf(needsPage).getWebViewClient().shouldOverrideUrlLoading(needsPage, "beldetor://go?page=customerdemandcarbrand#brand");
        shadowOf(needs).receiveResult(shadowOf(needs).getNextStartedActivity(), 100,
                new Intent().putExtra("carBrand", new CarBrand(1, "奥迪")).putExtra("carSeries", new CarSeries(11, "A4L", "5")));
        // Brand id 1 and series id 11 are joined as 1,11, and their names as 奥迪 A4L. Both are
        // passed to the page's fncarbrand callback.
        assertEquals("javascript:fncarbrand({demandSelectValue:\"1,11\",demandSelectValueName:\"奥迪 A4L\"});",
                shadowOf(needsPage).getLastLoadedUrl());
    }

    @Test
    public void onlyTheDealStatusAsksForTheDatePriceAndCar() throws Exception {
        // as the follow-up's 跟进状态 opens it
        CluesStateActivity state = start(CluesStateActivity.class, new Intent().putExtra("type", "Sale"));
        TextView car = (TextView) state.findViewById(R.id.tvCar);
        ListView states = (ListView) state.findViewById(R.id.lvLsit);
        // Choosing entry 0 leaves the car row hidden. Entry 2 shows it, along with the car and
        // price hints.
        states.performItemClick(null, 0, 0);
        assertTrue(!car.isShown());
        states.performItemClick(null, 2, 2);
        assertTrue(car.isShown());
        assertEquals("挑选车辆", car.getHint().toString());
        assertEquals("销售价格(万)", ((TextView) state.findViewById(R.id.tvNumber)).getHint().toString());
    }

    @Test
    public void aDealOnACarOffersItsSalesOrder() throws Exception {
        ctx.getSharedPreferences("config", android.content.Context.MODE_PRIVATE).edit().putBoolean("isOpenGuide", true).commit();
        SaleFollowUpActivity form = start(SaleFollowUpActivity.class, new Intent().putExtra("pid", 5));
        awaitText(form, "上海浦东店");
        form.findViewById(R.id.tvState).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 114, new Intent().putExtra("pclass", "15")
                .putExtra("carID", 3).putExtra("salePrice", "28.5").putExtra("saleDate", "2026-12-15"));
        // Status 15 with price 28.5 shows as 成交 followed by the price in 万.
        assertEquals("成交：28.5万", ((TextView) form.findViewById(R.id.tvState)).getText().toString());
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("是否现在立即进行销售订单编辑操作？");
        JSONObject lead = backend.find("saleLeads", "pid", 5);
        assertEquals("15", lead.getString("accessNewStatus"));
        assertEquals("3", lead.getString("carID"));
        // The dashed date from the status screen is stored in slash form.
        assertEquals("2026/12/15", lead.getString("saleDate"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The order screen is started from the main looper, so it only appears after the looper is
        // idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent order = shadowOf(form).getNextStartedActivity();
        assertEquals(com.beldetor.activity.sale.order.AddSaleOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order editor is opened for car 3, the car chosen with the deal, in editing mode.
        assertEquals(3, order.getIntExtra("id", 0));
        assertTrue(order.getBooleanExtra("isEditing", false));
        // the deal made the car's order: the editor shows its date and price (元)
        com.beldetor.activity.sale.order.AddSaleOrderActivity editor =
                start(com.beldetor.activity.sale.order.AddSaleOrderActivity.class, new Intent(order));
        // The price is shown in 元 in the editor: 28.5 万 × 10000 = 285000.
        awaitText(editor, "285000");
        awaitText(editor, "2026-12-15");
        // the transfer is still to be chosen
        assertEquals("", field(editor, "过户方式").getText().toString());
        // Making the deal also changed the car's commonStatus to 3.
        assertEquals(3, backend.find("cars", "carId", 3).getIntValue("commonStatus"));
    }
}
