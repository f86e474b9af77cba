/*
 * Covers the older leads kept in the backend's "saleClues" table, from creation to removal. It
 * tests the AddSaleClueActivity form, the CWSaleClueListActivity list and its sort, and the detail
 * screens with their ⋯ menus for dispatch, edit, delete and audit. It also tests the follow-up
 * form, whose status comes back from SaleCluesStateActivity. backend.find returns the stored
 * JSONObject itself, so a test can seed or change a row by putting into it, and later sees the
 * screens' writes on that same object. After an appointment follow-up, a lead numbered after the
 * older lead exists in "saleLeads" and opens in the work order form.
 */
package com.beldetor.activity.sale.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivity;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivityTest;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older leads (api/PotentialGuestBuy): added, listed (pushes 34–37), edited, followed up.
 */
public class OlderSaleClueTest extends SignedInScreenTest {

    /**
     * Same lookup as the newer form's helper: whichever of etInput and tvInput is visible is the
     * row's input.
     */
    private static TextView row(AddSaleClueActivity form, int index) {
        View row = ((LinearLayout) form.findViewById(R.id.layoutBody)).getChildAt(index);
        View input = row.findViewById(R.id.etInput);
        return (TextView) (input.getVisibility() == View.VISIBLE ? input : row.findViewById(R.id.tvInput));
    }

    @Test
    public void addsListsOpensAndEditsAnOlderLead() throws Exception {
        // a lead numbered 1: older leads and leads are numbered as one
        JSONObject lead = new JSONObject();
        // Lead pid 1 takes the first number, so the older lead saved below gets number 2.
        lead.put("pid", 1);
        lead.put("phone", "13900000009");
        backend.table("saleLeads").add(lead);
        AddSaleClueActivity form = start(AddSaleClueActivity.class, new Intent());
        awaitText(form, "新建销售线索");
        row(form, 3).setText("李雷");
        row(form, 5).setText("想买SUV");
        row(form, 7).setTag(new CarRegionSub("zhangsan", "1", "101", "上海浦东店"));
        row(form, 7).setText("华东大区\t上海浦东店");
        form.findViewById(R.id.tvTitleRight).performClick();
        // The source (row 0) and phone (row 4) are still empty. The save is refused with the
        // required-field toast and no clue is stored.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("必填字段不能为空！"));
        assertTrue(backend.table("saleClues").isEmpty());

        // The source's key goes in the tag and its name in the text; the stored incomingTName is
        // this text.
        row(form, 0).setTag("1");
        row(form, 0).setText("自然到店");
        row(form, 4).setText("13900000001");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,新增成功");
        JSONObject clue = backend.find("saleClues", "pid", 2);
        assertEquals("李雷", clue.getString("userName"));
        assertEquals("自然到店", clue.getString("incomingTName"));
        assertEquals("101", clue.getString("fldSubId"));
        // Putting into the stored object hands the clue to 张三 without going through a screen, so
        // the list and detail below see a follower.
        clue.put("followUpPeopleID", "zhangsan"); // handed out to 张三

        final CWSaleClueListActivity list = start(CWSaleClueListActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 1;
            }
        });
        // The list's SaleClue keeps the pid as a string.
        assertEquals("2", ((SaleClue) list.adapter.getItem(0)).getPid());
        awaitText(list, "李雷");
        // the row opens the lead's detail with the older lead's pid: it is served, its call dials its phone
        list.onItemClick(null, null, 0, 0);
        // The older lead opens in the same SaleWorkDetailActivity as newer leads, with the clue's
        // pid passed as its id.
        SaleWorkDetailActivity detail = next(list, SaleWorkDetailActivity.class);
        assertEquals(2, detail.getIntent().getIntExtra("id", 0));
        SaleWorkDetailActivityTest.menu(detail);
        detail.findViewById(R.id.ivLeft).performClick();
        // The call button dials the phone saved in the clue.
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());
        awaitText(list, "跟进人：张三");

        // The form opens in edit mode with the clue's id and reloads the saved car model before it
        // is changed.
        form = start(AddSaleClueActivity.class, new Intent().putExtra("id", 2));
        awaitText(form, "想买SUV");
        row(form, 5).setText("想买MPV");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,编辑成功");
        // The edit is written onto the stored object found earlier.
        assertEquals("想买MPV", clue.getString("carModel"));

        // its detail's ⋯ 删除 removes it
        SaleWorkDetailActivityTest.menu(detail).performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功！");
        assertTrue(backend.table("saleClues").isEmpty());
    }

    @Test
    public void showsDispatchesAndDeletesAnOlderLead() throws Exception {
        JSONObject clue = new JSONObject();
        clue.put("pid", 4);
        clue.put("userName", "韩梅梅");
        clue.put("newStatus", "1");
        clue.put("createUserID", "zhangsan");
        clue.put("fldReionId", "1");
        clue.put("fldSubId", "101");
        backend.table("saleClues").add(clue);
        // 李四 works in store 101, which is the clue's store, so the dispatch screen lists him.
        JSONObject lisi = new JSONObject();
        lisi.put("userId", "lisi");
        lisi.put("userName", "李四");
        lisi.put("subId", "101");
        backend.table("users").add(lisi);

        // push 38 opens the detail with the lead's id
        final SaleClueDetailActivity detail = start(SaleClueDetailActivity.class, new Intent().putExtra("id", 4));
        // The test waits until ivOperation is visible before it reads the page URL and opens the
        // menu.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.ivOperation).getVisibility() == View.VISIBLE;
            }
        });
        String url = ((WebView) detail.findViewById(R.id.wvDetail)).getUrl();
        assertTrue(url, url.contains("RetailClueMingxi.html?pid=4"));
        GridView menu = SaleWorkDetailActivityTest.menu(detail);
        // 派发, 编辑, 删除 for the creator of a lead to hand out
        assertEquals(3, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        Intent dispatchIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(4, dispatchIntent.getIntExtra("id", 0));
        // The recorded dispatch intent is replayed to start SaleDistributedActivity, so it carries
        // id 4.
        SaleDistributedActivity dispatch = start(SaleDistributedActivity.class, new Intent(dispatchIntent));
        awaitText(dispatch, "李四");
        ListView people = (ListView) dispatch.findViewById(R.id.listView);
        // 李四 may be the first or the second person listed, so his row is found by its text before
        // it is tapped.
        int row = findText(people.getChildAt(0), "李四") != null ? 0 : 1;
        people.performItemClick(people.getChildAt(row), row, row);
        dispatch.findViewById(R.id.tvTitleRight).performClick();
        // Dispatching changes newStatus from "1" to "2" and sets the follower to lisi.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(backend.find("saleClues", "pid", 4).getString("newStatus"));
            }
        });
        assertEquals("lisi", clue.getString("followUpPeopleID"));

        menu = SaleWorkDetailActivityTest.menu(detail);
        // 删除 is the menu's last item here, so its position is taken from the adapter count.
        menu.performItemClick(null, menu.getAdapter().getCount() - 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功！");
        assertTrue(backend.table("saleClues").isEmpty());
    }

    /** An older lead being followed by the user, and its follow-up with the status picked */
    private JSONObject followedClue() {
        JSONObject clue = new JSONObject();
        clue.put("pid", 4);
        clue.put("userName", "韩梅梅");
        clue.put("newStatus", "2");
        clue.put("followUpPeopleID", "zhangsan");
        clue.put("fldReionId", "1");
        clue.put("fldRegionName", "华东大区");
        clue.put("fldSubId", "101");
        clue.put("fldSubName", "上海浦东店");
        backend.table("saleClues").add(clue);
        return clue;
    }

    /**
     * Opens the follow-up form for clue 4 and taps its status row. It then answers the
     * SaleCluesStateActivity request with result code 108 and the given status in "type".
     */
    private static SaleClueFollowUpActivity followUp(String status) throws Exception {
        // the detail's 跟进
        SaleClueFollowUpActivity form = start(SaleClueFollowUpActivity.class, new Intent().putExtra("id", 4));
        awaitText(form, "上海浦东店");
        View state = ((LinearLayout) form.findViewById(R.id.layoutBody)).getChildAt(0).findViewById(R.id.tvInput);
        state.performClick();
        Intent stateIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(SaleCluesStateActivity.class.getName(), stateIntent.getComponent().getClassName());
        shadowOf(form).receiveResult(stateIntent, 108, new Intent().putExtra("type", status));
        return form;
    }

    @Test
    public void anAppointmentOffersItsWorkOrder() throws Exception {
        ctx.getSharedPreferences("config", android.content.Context.MODE_PRIVATE).edit().putBoolean("isOpenGuide", true).commit();
        JSONObject clue = followedClue();
        clue.put("createUserName", "李四");
        // 预约成功 needs no log
        SaleClueFollowUpActivity form = followUp("7");
        assertTrue(findText(form.findViewById(R.id.cbCheck), "派发").isShown()); // dispatch it, shown for 预约成功
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("是否现在立即进行销售工单编辑操作？");
        // The follow-up is already saved before the question is answered, since newStatus is "7".
        assertEquals("7", clue.getString("newStatus"));
        confirm();
        com.beldetor.activity.sale.workorder.AddSaleWorkOrderActivity order =
                next(form, com.beldetor.activity.sale.workorder.AddSaleWorkOrderActivity.class);
        // The work order's pid 5 follows the older lead's number 4. A lead with that pid exists
        // and is followed by the signed-in user.
        assertEquals(5, order.getIntent().getIntExtra("pid", 0));
        awaitText(order, "韩梅梅");
        assertEquals("zhangsan", backend.find("saleLeads", "pid", 5).getString("accessFollowUpPeopleID"));
        // the work order's detail ⋯ 编辑 opens it in the lead form
        awaitText(start(CWAddSaleClueActivity.class, new Intent().putExtra("pid", 5)), "韩梅梅");
        // its row in the leads names who gave the lead
        awaitText(start(CWSaleWorkListActivity.class, new Intent()), "线索提供人：李四");
    }

    @Test
    public void theNextVisitFollowsTheLeadsLevel() throws Exception {
        // an A lead is visited again within 7 days
        followedClue().put("pClass", "A级(7天内)");
        SaleClueFollowUpActivity form = followUp("2");
        assertEquals(com.beldetor.library.util.Utils.getDateStr(com.beldetor.library.util.Utils.currentDate(), 7),
                field(form, "下次回访时间").getText().toString());
    }

    @Test
    public void theOlderLeadsSortByTheirNextVisit() throws Exception {
        // Clue 4 is due on 12-25 and clue 6 on 12-20. The list first shows 6, and after sorting by
        // follow-up time descending it shows 4 first.
        followedClue().put("fldNextCallDate", "2026-12-25 10:00");
        JSONObject later = new JSONObject();
        later.put("pid", 6);
        later.put("userName", "王刚");
        later.put("fldNextCallDate", "2026-12-20 10:00");
        backend.table("saleClues").add(later);
        final CWSaleClueListActivity list = start(CWSaleClueListActivity.class, new Intent());
        awaitFirst(list, "6");
        // 排序: 跟进时间(降序)
        com.beldetor.filter.view.DropDownMenu menu = (com.beldetor.filter.view.DropDownMenu) list.findViewById(R.id.dropDownMenu);
        findText(menu, "排序").performClick();
        android.widget.PopupWindow sorts = org.robolectric.util.ReflectionHelpers.getField(menu, "followUpTimesWindow");
        findText(sorts.getContentView(), "跟进时间(降序)").performClick();
        awaitFirst(list, "4");
    }

    /**
     * Waits for exactly two rows with the given pid in the first one.
     */
    private static void awaitFirst(final CWSaleClueListActivity list, final String pid) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 2 && pid.equals(((SaleClue) list.adapter.getItem(0)).getPid());
            }
        });
    }

    @Test
    public void followsUpADefeatAndAuditsIt() throws Exception {
        JSONObject clue = followedClue();
        // Status "3" is a defeat: the dispatch checkbox is hidden, and a follow-up log is needed.
        SaleClueFollowUpActivity form = followUp("3");
        assertTrue(!form.findViewById(R.id.cbCheck).isShown()); // a defeat is not dispatched
        form.findViewById(R.id.tvTitleRight).performClick();
        // There is no log yet, so the save is refused with an alert.
        awaitAlert("跟进日志不能为空");

        ((EditText) form.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("客户已在别处购车");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,跟进成功");
        // Once saved, the clue stays at status "3" until the audit.
        assertEquals("3", clue.getString("newStatus"));

        // the defeat waits for the audit: 审核 on the detail
        SaleClueDetailActivity detail = start(SaleClueDetailActivity.class, new Intent().putExtra("id", 4));
        GridView menu = SaleWorkDetailActivityTest.menu(detail);
        // With status "3", the menu's first item is 审核. The audit screen does not start at once,
        // so the test polls with peekNextStartedActivity, which leaves the intent for next()
        // below.
        menu.performItemClick(null, 0, 0);
        final SaleClueDetailActivity from = detail;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        CWSaleClueAuditActivity audit = next(detail, CWSaleClueAuditActivity.class);
        // The audit opens on follow-up log 1, the one saved above, not on clue 4.
        assertEquals(1, audit.getIntent().getIntExtra("id", 0));
        ((EditText) audit.findViewById(R.id.etLog)).setText("情况属实");
        audit.findViewById(R.id.tvConfirm).performClick();
        awaitToast("审核通过！");
        // Approving the defeat moves the clue to status "5" and stores the audit text on log 1.
        assertEquals("5", clue.getString("newStatus"));
        assertEquals("情况属实", backend.find("saleClueLogs", "id", 1).getString("auditLog"));
    }
}
