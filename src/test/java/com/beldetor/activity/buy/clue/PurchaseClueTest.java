/*
 * Robolectric tests drive the purchase-clue screens (list, entry form, detail page, follow-up
 * form, hand-on picker and audit screen) against a fake backend. Each test seeds rows with seed()
 * before starting a screen, because the screens load their data as they start. It then clicks
 * through the UI and waits on the asynchronous loads with await-style helpers. Finally it checks
 * both what the screen shows and what the backend stored. Results from pickers are handed back by
 * hand with receiveResult, since a started activity's result is not delivered to its caller here.
 */
package com.beldetor.activity.buy.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.buy.ClueAndAssessSupport;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceTest;
import com.beldetor.entity.Clues;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.view.DropDownMenu;
import com.beldetor.library.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Purchase clues: list, add, view, follow up, edit, hand on, audit, delete.
 */
public class PurchaseClueTest extends ClueAndAssessSupport {

    /**
     * Inserts one clue row, with pid also forming the phone suffix: pid 3 gives 13900000003, the
     * number the detail test expects to be dialled and copied. Region, store 101, follower
     * zhangsan, source 1 and the A4L model are the same for every seeded clue.
     */
    private void seedClue(int pid, String name, String status, String date) {
        seed("clues", "{pid:" + pid + ",userName:'" + name + "',phone:'1390000000" + pid
                + "',newStatus:'" + status + "',enterDateTime:'" + date + "',regionID:'1',regionName:'华东大区',subID:'101',subName:'上海浦东店',"
                + "followUpPeopleID:'zhangsan',incomingT:1,incomingTName:'自然到店',other:0,brandID:1,brandName:'奥迪',seriesID:11,catalogID:'5',"
                + "seriesName:'A4L',modelID:111,year:2019,modelName:'2019款 40 TFSI'}");
    }

    /**
     * Blocks through await until the list adapter holds exactly the expected number of rows, so
     * later assertions see a finished load rather than an empty or half-filled adapter.
     */
    private static int rows(final CWPurchaseClueListActivity list, final int expected) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == expected;
            }
        });
        return list.adapter.size();
    }

    @Test
    public void listsSearchesFiltersAndPagesStoredClues() throws Exception {
        // Twelve clues: odd pids get status 1 and even pids status 2, six of each. Dates run from
        // the 11th to the 22nd, so pid 12 is newest, and only pid 5 is named 王五.
        for (int i = 1; i <= 12; i++)
            seedClue(i, i == 5 ? "王五" : "客户" + i, i % 2 == 0 ? "2" : "1", "2026-12-" + (10 + i) + " 10:00:00");
        // the Workbench tile: no extras; newest first, 10 a page, then the next page
        CWPurchaseClueListActivity list = start(CWPurchaseClueListActivity.class, new Intent());
        // The first page stops at 10 of the 12 rows.
        rows(list, 10);
        // Newest first, so the top row is pid 12 (dated the 22nd).
        assertEquals("客户12", ((Clues) list.adapter.getmDatas().get(0)).getUserName());
        TextView status = (TextView) list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus);
        // pid 12 is even, so status 2 is shown as 跟进中.
        assertEquals("跟进中", status.getText().toString());
        // Loading more appends the last 2 rows, giving 12.
        list.loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
        rows(list, 12);
        // 筛选: 采购跟进状态 待跟进 (1), then 客户意向 B级 (the class stored by its id)
        backend.find("clues", "pid", 1).put("pClassID", "3");
        // Status 1 keeps the six odd pids.
        filter(list, 2, 1);
        rows(list, 6);
        // The filters stack: of the six status-1 clues only pid 1 was given class 3, so one row
        // remains.
        filter(list, 1, 3);
        rows(list, 1);
        assertEquals(1, ((Clues) list.adapter.getmDatas().get(0)).getPid());

        // the search result (type 1) passes keyword; a push passes the follow status as position
        rows(start(CWPurchaseClueListActivity.class, new Intent().putExtra("keyword", "王五")), 1);
        // Position "2" selects status 2, the six even pids.
        rows(start(CWPurchaseClueListActivity.class, new Intent().putExtra("position", "2")), 6);

        // 跟进日期 from a day on, no end (the panel hands on "from,"): the clues called back that day and later
        backend.find("clues", "pid", 3).put("nextCallDate", "2026-12-19");
        backend.find("clues", "pid", 4).put("nextCallDate", "2026-12-20");
        // A date with a time part still has to compare as on or after the start day.
        backend.find("clues", "pid", 6).put("nextCallDate", "2026-12-22 09:00");
        // A fresh list is started so the query runs after the nextCallDate values were written.
        CWPurchaseClueListActivity dated = start(CWPurchaseClueListActivity.class, new Intent());
        rows(dated, 10);
        DropDownMenu menu = (DropDownMenu) dated.findViewById(R.id.dropDownMenu);
        // Opens the 筛选 panel; its content lives in a popup window reached only through the menu's
        // private selectHelper field.
        findText(menu, "筛选").performClick();
        View panel = ((SelectHelper) ReflectionHelpers.getField(menu, "selectHelper")).window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 0, 0);
        ((TextView) panel.findViewById(R.id.etFrom)).setText("2026-12-20 00:00");
        // With only a start date, pid 4 (20th) and pid 6 (22nd) pass and pid 3 (19th) is left out,
        // giving 2 rows.
        panel.findViewById(R.id.btnCommit).performClick();
        rows(dated, 2);
    }

    @Test
    public void addsAClueAfterRefusingABadMobileNumber() throws Exception {
        // the list's "+" starts the form with no extras
        BuyClueFormActivity form = start(BuyClueFormActivity.class, new Intent());
        // Waits until the default source has been loaded into the form before reading it.
        awaitText(form, "自然到店");
        assertEquals("自然到店", field(form, "线索来源").getText().toString());
        field(form, "客户姓名").setText("李四");
        // Seven digits is not a valid mobile number, so saving must be refused.
        field(form, "手机号码").setText("1391234");
        field(form, "车牌").setText("沪A12345");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("亲，手机号码格式不正确哦~ ");
        // The refusal happens before any request, so no row is stored.
        assertEquals(0, backend.table("clues").size());

        field(form, "手机号码").setText("13912345678");
        // the model: brand, series and model in CarModelChoiceActivity, result 100
        CarModelChoiceTest.pickA4L(form, CarModelChoiceActivity.class, "2020款");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,新增成功");
        // The first saved row is the only one, since the refused save stored nothing.
        JSONObject clue = backend.table("clues").get(0);
        assertEquals("李四", clue.getString("userName"));
        assertEquals("13912345678", clue.getString("phone"));
        assertEquals("沪A12345", clue.getString("plate"));
        assertEquals("1", clue.getString("incomingT"));
        assertEquals("自然到店", clue.getString("incomingTName"));
        // The follower is never entered on the form, yet the save fills it in as zhangsan.
        assertEquals("zhangsan", clue.getString("followUpPeopleID"));
        // A new clue is stored straight away with status 2.
        assertEquals(2, clue.getIntValue("newStatus"));
        assertEquals(112, clue.getIntValue("modelID"));
        // carModel joins brand, series and model name with spaces.
        assertEquals("奥迪 A4L 2020款 45 TFSI 臻选动感型", clue.getString("carModel"));
    }

    @Test
    public void viewsAClueAndOffersWhatItsStatusAllows() throws Exception {
        // Status 2 is the state in which the detail offers both follow-up and hand-on.
        seedClue(3, "赵六", "2", "2026-12-01 10:00:00");
        CluesDetailActivity detail = start(CluesDetailActivity.class, new Intent().putExtra("id", 3));
        final View followUp = detail.findViewById(R.id.tvConsignmentAudit);
        // The follow-up button gets its listener only once the clue has loaded, so the wait is on
        // that listener and not on the view.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return followUp.hasOnClickListeners();
            }
        });
        assertEquals(View.VISIBLE, followUp.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvDetailBottom).getVisibility());
        // The page body is a web page addressed by the clue's pid.
        assertTrue(((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.wvDetail)).getUrl().contains("PurchaseCluesMingxi.html?pid=3"));
        followUp.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CWClueFollowUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("pid", 0));
        // the phone icon dials, the WeChat icon copies the number and opens WeChat
        for (int id : new int[]{R.id.ivOperation, R.id.ivLeft, R.id.ivAdd}) {
            ImageView button = (ImageView) detail.findViewById(id);
            // Each of the three icons must be visible and carry an image.
            assertTrue(button.isShown() && button.getDrawable() != null);
        }
        detail.findViewById(R.id.ivLeft).performClick();
        // Dialling uses a tel: URI built from the seeded phone.
        assertEquals("tel:13900000003", shadowOf(detail).getNextStartedActivity().getData().toString());
        detail.findViewById(R.id.ivAdd).performClick();
        // Opening WeChat targets its package directly.
        assertEquals("com.tencent.mm", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same number is left on the clipboard for pasting into WeChat.
        assertEquals("13900000003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void followsUpAndSendsTheClueToAppraisal() throws Exception {
        seedClue(4, "孙七", "2", "2026-12-01 10:00:00");
        // A second user in store 101 gives the appraiser picker someone other than the default to
        // choose.
        seed("users", "{userId:'lisi',userName:'李四',subId:'101'}");
        CWClueFollowUpActivity followUp = followUp(4);
        // Status 2 reads as 继续跟进 on the form.
        assertEquals("继续跟进", field(followUp, "跟进状态").getText().toString());
        assertFalse(followUp.findViewById(R.id.cbCheck).isShown()); // 派发 only for 信息真实
        // status 2 needs the intention level
        followUp.findViewById(R.id.tvTitleRight).performClick();
        // Status 2 requires an intention level, so the save stops with a toast.
        awaitToast("亲，客户意向级别不能为空哦~ ");
        // No follow-up log is written when validation fails.
        assertEquals(0, backend.table("clueLogs").size());

        // the status picker: 信息真实 (7); the appraiser defaults to the user
        field(followUp, "跟进状态").performClick();
        // next() takes the activity the click just started, here the status picker.
        CluesStateActivity state = next(followUp, CluesStateActivity.class);
        ListView states = (ListView) state.findViewById(R.id.lvLsit);
        // Row 2 of the picker is 信息真实, status 7.
        states.performItemClick(states.getChildAt(2), 2, 2);
        // The picker's result is passed back by hand so the follow-up form's result handler runs.
        shadowOf(followUp).receiveResult(state.getIntent(), shadowOf(state).getResultCode(), shadowOf(state).getResultIntent());
        assertEquals("信息真实(派往评估部)", field(followUp, "跟进状态").getText().toString());
        // another appraiser, picked in DistributedActivity: the row shows who
        assertTrue(followUp.findViewById(R.id.llUser).findViewById(R.id.tvUser).isShown());
        // Choosing 信息真实 reveals the appraiser user row and the 派发 checkbox.
        assertTrue(followUp.findViewById(R.id.cbCheck).isShown());
        followUp.findViewById(R.id.llUser).performClick();
        final DistributedActivity distributed = next(followUp, DistributedActivity.class);
        Intent people = distributed.getIntent();
        // The picker is told it serves a follow-up rather than a hand-on.
        assertEquals("follow_up", people.getStringExtra("type"));
        final ListView list = (ListView) distributed.findViewById(R.id.listView);
        // The candidate list fills asynchronously; two entries are expected, with lisi at index 1.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        list.performItemClick(null, 1, 1);
        distributed.findViewById(R.id.tvTitleRight).performClick();
        // The original request intent is used so the form matches the result to its request.
        shadowOf(followUp).receiveResult(people, shadowOf(distributed).getResultCode(), shadowOf(distributed).getResultIntent());
        assertEquals("李四", ((TextView) followUp.findViewById(R.id.tvUser)).getText().toString());
        followUp.findViewById(R.id.tvTitleRight).performClick();
        // Saving with status 7 and the chosen appraiser succeeds.
        awaitAlert("跟进成功");

        assertEquals(7, backend.find("clues", "pid", 4).getIntValue("newStatus"));
        // Sending to appraisal creates a task row for the clue, assigned to lisi with asseStatus
        // 2.
        JSONObject task = backend.find("tasks", "pid", 4);
        assertEquals("孙七", task.getString("customer"));
        assertEquals("lisi", task.getString("assessmentID"));
        assertEquals(2, task.getIntValue("asseStatus"));
    }

    @Test
    public void followsUpWithAnIntentionLevelPickedFromTheServersClasses() throws Exception {
        seedClue(6, "周八", "2", "2026-12-01 10:00:00");
        CWClueFollowUpActivity followUp = followUp(6);
        // 继续跟进 (2): the intention level from the picker sets the next visit 7 days on
        field(followUp, "客户意向级别").performClick();
        // Levels come from the server's class list, so the choice dialog is waited on and tapped
        // by label.
        choose("A级(7天内)");
        assertEquals("A级(7天内)", field(followUp, "客户意向级别").getText().toString());
        ((TextView) followUp.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("周末看车");
        followUp.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("跟进成功");

        JSONObject clue = backend.find("clues", "pid", 6);
        assertEquals("A级(7天内)", clue.getString("pClass"));
        // The level is stored as both label and id: A级 is id 2.
        assertEquals("2", clue.getString("pClassID"));
        // The next visit date computed on the form, 7 days on for A级, is what gets stored.
        assertEquals(field(followUp, "下次回访时间").getText().toString(), clue.getString("nextCallDate"));
        // The log text is saved as the follow-up content of a new log row.
        assertEquals("周末看车", backend.table("clueLogs").get(0).getString("followContent"));
    }

    @Test
    public void editsAClue() throws Exception {
        seedClue(6, "客户6", "2", "2026-12-01 10:00:00");
        // the page's editPurchaseClues link opens the form with pid, as ⋯ 编辑 does
        CluesDetailActivity detail = start(CluesDetailActivity.class, new Intent().putExtra("id", 6));
        // wvDetail is a container whose first child is a platform WebView, which is what
        // Robolectric can shadow.
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) detail.findViewById(R.id.wvDetail)).getChildAt(0);
        // Calling the page's URL hook directly stands in for the page following its edit link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "beldetor://go?page=editPurchaseClues");
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(6, edit.getIntExtra("pid", 0));
        // The form is opened with the detail's intent, so it loads clue 6 for editing.
        BuyClueFormActivity form = start(BuyClueFormActivity.class, edit);
        awaitText(form, "客户6");
        assertEquals("客户6", field(form, "客户姓名").getText().toString());
        // Region and store are shown together, separated by a tab.
        assertEquals("华东大区\t上海浦东店", field(form, "大区专卖店").getText().toString());
        field(form, "客户姓名").setText("周八");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,编辑成功");
        // Editing updates the existing row rather than adding one.
        assertEquals("周八", backend.find("clues", "pid", 6).getString("userName"));
    }

    @Test
    public void handsAClueToAnotherFollower() throws Exception {
        // A status-1 clue gets the hand-on button.
        seedClue(7, "客户7", "1", "2026-12-01 10:00:00");
        seed("users", "{userId:'lisi',userName:'李四',subId:'101'}");
        // the detail's 派发 opens the picker with the clue's pid, store and region
        CluesDetailActivity detail = start(CluesDetailActivity.class, new Intent().putExtra("id", 7));
        // The bottom bar acts as 派发 here; its listener appears only after the clue loads.
        final View handOn = detail.findViewById(R.id.tvDetailBottom);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return handOn.hasOnClickListeners();
            }
        });
        handOn.performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        // The picker is limited to the clue's store, 101.
        assertEquals("101", pick.getStringExtra("subId"));
        final DistributedActivity distributed = start(DistributedActivity.class, pick);
        final ListView list = (ListView) distributed.findViewById(R.id.listView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        distributed.findViewById(R.id.tvTitleRight).performClick();
        // Committing with nobody picked raises an alert; dismissing it lets the next tap reach the
        // screen.
        awaitAlert("亲，你没有选择派发人").dismiss();
        list.performItemClick(null, 1, 1);
        distributed.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("派发成功");
        // Hand-on moves the clue to lisi.
        assertEquals("lisi", backend.find("clues", "pid", 7).getString("followUpPeopleID"));
        // It also sets the status from 1 to 2.
        assertEquals(2, backend.find("clues", "pid", 7).getIntValue("newStatus"));
    }

    /** The follow-up form as the detail's 跟进 opens it, once the clue has come */
    private static CWClueFollowUpActivity followUp(int pid) throws Exception {
        final CWClueFollowUpActivity followUp = start(CWClueFollowUpActivity.class, new Intent().putExtra("pid", pid));
        // The model field is filled from the seeded clue (A4L), which signals that the load has
        // finished.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return field(followUp, "客户车型").getText().toString().contains("A4L");
            }
        });
        return followUp;
    }

    /** Opens the detail's ⋯ sheet and taps the named action */
    private CluesDetailActivity detailAction(int pid, String action) throws Exception {
        CluesDetailActivity detail = start(CluesDetailActivity.class, new Intent().putExtra("id", pid));
        // tapAction opens the sheet from the ⋯ icon and taps the entry with this label.
        tapAction(detail, R.id.ivOperation, action);
        return detail;
    }

    @Test
    public void auditsAnUntrueClue() throws Exception {
        // Status 3 is the untrue-information state that the audit acts on.
        seedClue(8, "客户8", "3", "2026-12-01 10:00:00");
        seed("clueLogs", "{logId:'000001',pid:8,newStatus:3,followContent:'电话空号'}");
        // The clue points at its last log, whose content the audit screen shows.
        backend.find("clues", "pid", 8).put("lastLogId", "000001");
        CWClueAuditActivity screen = next(detailAction(8, "审核"), CWClueAuditActivity.class);
        assertEquals(8, screen.getIntent().getIntExtra("pid", 0));
        // Lets the screen's loads finish before its buttons are checked.
        settle();
        assertTrue(findText(screen.findViewById(R.id.tvConfirm), "确认").isShown());
        assertTrue(findText(screen.findViewById(R.id.tvRejected), "驳回").isShown());
        screen.findViewById(R.id.tvConfirm).performClick();
        // An empty opinion is rejected at once with a toast, so no await is needed.
        assertEquals("请填写审核意见", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("核实无误");
        screen.findViewById(R.id.tvConfirm).performClick();
        awaitToast("审核成功！");
        // Confirming the audit moves the clue from 3 to 5 and stores the opinion.
        assertEquals(5, backend.find("clues", "pid", 8).getIntValue("newStatus"));
        assertEquals("核实无误", backend.find("clues", "pid", 8).getString("auditLog"));
    }

    @Test
    public void deletesAClue() throws Exception {
        seedClue(9, "客户9", "3", "2026-12-01 10:00:00");
        seedClue(10, "客户10", "2", "2026-12-01 10:00:00");
        // Built through a controller so the list's lifecycle can be driven by hand around the
        // delete.
        ActivityController<CWPurchaseClueListActivity> list = Robolectric.buildActivity(CWPurchaseClueListActivity.class,
                new Intent(ctx, CWPurchaseClueListActivity.class)).setup();
        rows(list.get(), 2);
        // The list is taken to stopped, as when the detail covers it.
        list.pause().stop();
        detailAction(9, "删除");
        awaitAlert("确定删除");
        // The delete runs only after the confirmation dialog is accepted.
        confirm();
        awaitToast("删除成功！");
        // find returns null once the row is gone.
        assertEquals(null, backend.find("clues", "pid", 9));
        assertEquals(1, backend.table("clues").size());
        // back on the list: it reloads without the deleted clue
        list.restart().start().resume();
        rows(list.get(), 1);
        // Only pid 10 is left.
        assertEquals(10, ((Clues) list.get().adapter.getmDatas().get(0)).getPid());
    }
}
