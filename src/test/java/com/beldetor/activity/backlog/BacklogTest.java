/*
 * Checks the to-do counts on the Home tab's tiles against rows seeded in the backend, then follows
 * the tiles into their backlog screens: per-person counts, the per-day lists those counts open,
 * and the record behind a row. One test creates a clue through the app's own forms and follows it
 * up for today, then finds it counted and listed under today. Other tests cover stock moves and
 * finance valuations, and the dot on the Home tab, which must hide once the backend's to-do tables
 * are empty.
 */
package com.beldetor.activity.backlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.HomeActivity;
import com.beldetor.activity.HomeActivityTest;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.clue.BuyClueFormActivity;
import com.beldetor.activity.buy.clue.CWClueFollowUpActivity;
import com.beldetor.activity.buy.clue.CluesDetailActivity;
import com.beldetor.adapter.home.HomeAdapter;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceTest;
import com.beldetor.filter.entity.CarRegionSub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The Home tab's to-do tiles and the backlog screens they open.
 */
public class BacklogTest extends SignedInScreenTest {

    /**
     * Formatted once when the class loads, in the same yyyy-MM-dd form the seeded clues and the
     * follow-up form use.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** A purchase clue of zhangsan's in the given state, with its next call */
    private void clue(int pid, int newStatus, String nextCallDate) {
        // Builds a minimal clue row with the given id, status and next-call date, followed by the
        // seeded account. The customer name is derived from the id: pid 2 becomes 客户2.
        JSONObject row = new JSONObject();
        row.put("pid", pid);
        row.put("userName", "客户" + pid);
        row.put("newStatus", newStatus);
        row.put("followUpPeopleID", "zhangsan");
        row.put("nextCallDate", nextCallDate);
        // Appended to the live table, so the app sees the row on its next request.
        backend.table("clues").add(row);
    }

    /** Home's tiles, once the backlog's are in */
    private static HomeAdapter tiles(HomeActivity home) throws Exception {
        final HomeAdapter adapter = (HomeAdapter) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
        // The adapter fills only after the backlog request answers. Waiting for the 商机待跟进 tile
        // makes sure the counts are read after they arrive.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(adapter, "商机待跟进") >= 0;
            }
        });
        return adapter;
    }

    /**
     * Linear search by tag. It returns -1 when the tile is missing, which makes the callers'
     * get(-1) throw.
     */
    private static int position(HomeAdapter adapter, String tile) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (tile.equals(adapter.getData().get(i).getTag()))
                return i;
        }
        return -1;
    }

    @Test
    public void aTileOpensItsBacklogCountedPerPerson() throws Exception {
        // Emptying willHandle leaves only the rows seeded below to be counted.
        backend.table("willHandle").clear();
        // followed clues: one later (pending), two today; a defeated one is no longer to follow
        clue(1, 2, "2099-01-01");
        // Clue 2 has today's plain date and clue 3 has today's date with a time; both count as
        // today.
        clue(2, 2, TODAY);
        clue(3, 2, TODAY + " 10:00");
        // Clue 4 is due today but has status 5, so it is left out. The tile below counts clues 1,
        // 2 and 3, giving 3.
        clue(4, 5, TODAY);
        // an older sale lead zhangsan follows, to call tomorrow
        JSONObject lead = new JSONObject();
        lead.put("newStatus", "2");
        lead.put("followUpPeopleID", "zhangsan");
        // 86400000 ms is one day, so this lead is due tomorrow, written in the slash form.
        lead.put("fldNextCallDate", new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 86400000L))); // as its follow-up form writes it
        backend.table("saleClues").add(lead);
        // The clone keeps the status and follower; only the date changes to a far-future one. That
        // makes two leads, counted as 销售待处理 2.
        JSONObject later = lead.clone(); // and one to call later
        later.put("fldNextCallDate", "2099-01-01");
        backend.table("saleClues").add(later);
        HomeActivity home = start(HomeActivity.class, new Intent());
        HomeAdapter adapter = tiles(home);
        assertEquals("3", adapter.getData().get(position(adapter, "商机待跟进")).getNumber());
        assertEquals("0", adapter.getData().get(position(adapter, "新商机待分配")).getNumber());
        assertEquals("2", adapter.getData().get(position(adapter, "销售待处理")).getNumber());

        HomeActivityTest.tapTile(home, "商机待跟进");
        final AllocationFollowUpActivity backlog = next(home, AllocationFollowUpActivity.class);
        final ListView list = (ListView) backlog.findViewById(R.id.lvList);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All clues are followed by one account, so the per-person list has a single row.
                return list.getAdapter().getCount() == 1;
            }
        });
        awaitText(backlog, "张三");
        // Builds the first row's view straight from the adapter to read its today column. The 2
        // there is clues 2 and 3.
        TextView today = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvFollow);
        assertEquals("2", today.getText().toString());
        today.performClick();
        Intent detail = shadowOf(backlog).getNextStartedActivity();
        assertEquals(FollowUpDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The per-day list is opened with status 2, type 2 and the person's id, all as Strings.
        assertEquals("2", detail.getStringExtra("status"));
        assertEquals("2", detail.getStringExtra("type"));
        assertEquals("zhangsan", detail.getStringExtra("userId"));
        // Started by hand from the recorded Intent. It must list the same two clues that the count
        // showed.
        final FollowUpDetailActivity clues = start(FollowUpDetailActivity.class, detail); // today's two, as counted
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return clues.adapter.size() == 2;
            }
        });

        HomeActivityTest.tapTile(home, "销售待处理"); // the lead under 明日, and that one listed
        final MarketActivity market = next(home, MarketActivity.class);
        final ListView people = (ListView) market.findViewById(R.id.lvList);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return people.getAdapter().getCount() == 1;
            }
        });
        // The tomorrow column holds 1: the slash-dated lead. The far-future lead is in neither
        // column.
        TextView tomorrow = (TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.tvTomorrowFollow);
        assertEquals("1", tomorrow.getText().toString());
        tomorrow.performClick();
        final MarketDetailActivity leads = start(MarketDetailActivity.class, shadowOf(market).getNextStartedActivity());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return leads.adapter.size() == 1;
            }
        });
    }

    @Test
    public void aClueFollowedUpForTodayShowsUnderTodayAndOpens() throws Exception {
        BuyClueFormActivity form = start(BuyClueFormActivity.class, new Intent());
        awaitText(form, "自然到店");
        field(form, "客户姓名").setText("李四");
        field(form, "手机号码").setText("13912345678");
        CarModelChoiceTest.pickA4L(form, CarModelChoiceActivity.class, "2020款");
        form.findViewById(R.id.tvTitleRight).performClick();
        // The saved clue is read back as the first row of the clues table, so the table must hold
        // no clue before it.
        awaitAlert("亲,新增成功");
        final CWClueFollowUpActivity followUp = start(CWClueFollowUpActivity.class,
                new Intent().putExtra("pid", backend.table("clues").get(0).getIntValue("pid")));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The follow-up screen loads the clue asynchronously. Waiting for the model field
                // makes sure its fields are filled before the test edits them.
                return field(followUp, "客户车型").getText().toString().contains("A4L");
            }
        });
        field(followUp, "客户意向级别").performClick();
        choose("A级(7天内)");
        field(followUp, "下次回访时间").setText(TODAY);
        TextView region = field(followUp, "大区专卖店");
        region.setText("华东大区\t上海浦东店");
        // Sets both the shown region text and the CarRegionSub tag that a region pick leaves on
        // the view.
        region.setTag(new CarRegionSub("zhangsan", "1", "华东大区", "101", "上海浦东店"));
        ((TextView) followUp.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("今天再打");
        followUp.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("跟进成功");

        HomeActivity home = start(HomeActivity.class, new Intent());
        HomeAdapter adapter = tiles(home);
        // Only the clue created here is due, so the count is 1.
        assertEquals("1", adapter.getData().get(position(adapter, "商机待跟进")).getNumber());
        HomeActivityTest.tapTile(home, "商机待跟进");
        AllocationFollowUpActivity backlog = next(home, AllocationFollowUpActivity.class);
        awaitText(backlog, "张三");
        ListView list = (ListView) backlog.findViewById(R.id.lvList);
        TextView today = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvFollow);
        assertEquals("1", today.getText().toString());
        today.performClick();
        FollowUpDetailActivity detail = next(backlog, FollowUpDetailActivity.class);
        awaitText(detail, "李四");
        // Calls the list's item click handler directly for position 0. The clue detail it opens
        // must carry the clue's pid as id.
        detail.onItemClick(null, null, 0, 0);
        assertEquals(backend.table("clues").get(0).getIntValue("pid"),
                next(detail, CluesDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void theStockAndFinanceBacklogsListTheirItems() throws Exception {
        // A copy of the first stock move becomes a second move marked received. The first move is
        // set to outgoing. Only the outgoing one is still to do, so the count is 1.
        JSONObject received = backend.table("carMoves").get(0).clone();
        received.put("moveCarID", 2);
        received.put("plate", "沪A99999");
        received.put("moveCarStatus", "已入库"); // handled: no longer to do
        backend.table("carMoves").add(received);
        backend.table("carMoves").get(0).put("moveCarStatus", "已出库"); // on its way: to take in or refuse
        HomeAdapter tiles = tiles(start(HomeActivity.class, new Intent()));
        assertEquals("1", tiles.getData().get(position(tiles, "库存待处理")).getNumber());
        InventoryActivity inventory = start(InventoryActivity.class, new Intent());
        awaitText(inventory, "沪A12345");
        // The received car's plate must not appear in the inventory backlog.
        assertNull(findText(inventory.getWindow().getDecorView(), "沪A99999"));
        for (String word : new String[]{"确认接受", "驳回"})
            assertTrue(findText(inventory.getWindow().getDecorView(), word).isShown());

        FinanceActivity finance = start(FinanceActivity.class, new Intent());
        awaitText(finance, "张三");
        findText(finance.getWindow().getDecorView(), "张三").performClick();
        SaleAssessDetailActivity detail = next(finance, SaleAssessDetailActivity.class);
        // The finance list has one row per person. Tapping a row opens the valuation detail for
        // that person's id, listing their car.
        assertEquals("zhangsan", detail.getIntent().getStringExtra("userId"));
        awaitText(detail, "沪B23456");
    }

    @Test
    public void theHomeTabsDotShowsWhileSomethingIsToDo() throws Exception {
        // With the seeded to-dos present, the dot on the Home tab must become visible.
        MainActivity main = start(MainActivity.class, new Intent());
        final View dot = main.findViewById(R.id.tvHomePoint);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        // After these three tables are emptied, a freshly started MainActivity must hide the dot.
        backend.table("willHandle").clear();
        backend.table("saleValuations").clear();
        backend.table("carMoves").clear();
        main = start(MainActivity.class, new Intent());
        final View none = main.findViewById(R.id.tvHomePoint);
        SignedInScreenTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.getVisibility() == View.GONE;
            }
        });
    }
}
