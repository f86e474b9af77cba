/*
 * Checks the stock overview grid and the car list it opens, then the list's filter panel, sort
 * menu, search and share buttons, all against the seeded cars of the backend fixture. Each
 * overview tile carries a status title and a car count. Choosing a region reloads the counts, and
 * tapping a tile starts CWVehicleListActivity with that tile's status and region as string extras.
 * The list tests read the adapter's data and the total shown as text. The filter steps reach the
 * private selectHelper by reflection and click its header and item lists by position, so those
 * positions follow the panel's layout order.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.common.InventoryManageDTO;
import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.library.util.SearchEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The stock counts by status (Workbench 库存管理), the car list its tiles open, filtered and sorted
 * from its own drop-downs, sharing it.
 */
public class StockOverviewAndListTest extends SignedInScreenTest {

    /**
     * Returns the count text of the tile with that title. It returns null when no tile matches, so
     * a poll can call it before the grid is filled.
     */
    private static String count(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            InventoryManageDTO tile = (InventoryManageDTO) grid.getAdapter().getItem(i);
            if (title.equals(tile.getTitleName()))
                return tile.getCarNum();
        }
        return null;
    }

    @Test
    public void countsByRegionThenOpensTheTilesList() throws Exception {
        CWInventoryManageActivity overview = openTile("库存管理", CWInventoryManageActivity.class);
        final GridView grid = (GridView) overview.findViewById(R.id.gridViewManage);
        // Five tiles means the status counts have arrived.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 5;
            }
        });
        assertEquals("3", count(grid, "在库"));
        assertEquals("1", count(grid, "寄售"));

        // region 华东大区: the store picker follows, the counts are the region's
        overview.findViewById(R.id.tvReginName).performClick();
        choose("华东大区");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(count(grid, "在库"));
            }
        });
        assertEquals("0", count(grid, "寄售"));

        // Tile 0 opens the list. Its intent carries the status and the chosen region as strings,
        // and the list shows that tile's two cars.
        shadowOf(grid).performItemClick(0);
        final CWVehicleListActivity list = next(overview, CWVehicleListActivity.class);
        assertEquals("1", list.getIntent().getStringExtra("commonStatus"));
        assertEquals("1", list.getIntent().getStringExtra("regionId"));
        awaitText(list, "共2辆");
        assertEquals(2, list.adapter.getmDatas().size());

        // search: only the Hangzhou plate
        SearchEditText search = (SearchEditText) list.findViewById(R.id.etSeach);
        search.setText("浙A");
        // The search runs on the IME search action, not while typing. The plate prefix leaves one
        // car.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitText(list, "共1辆");
        assertEquals("浙A44444", ((VehicleData) list.adapter.getmDatas().get(0)).getFldPlate());

        // Share what the list shows
        assertTrue(findText(list.findViewById(R.id.tvShareList), "分享").isShown());
        assertTrue(findText(list.findViewById(R.id.tvShareMultiCarList), "多车分享").isShown());
        list.findViewById(R.id.tvShareList).performClick();
        // The share click starts its activity asynchronously, so a one-slot array carries the
        // first intent the poll finds out of the anonymous class.
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(list).getNextStartedActivity();
                return started[0] != null;
            }
        });
        Intent share = started[0];
        assertEquals("list", share.getStringExtra("ShareType"));
        assertEquals("精选好车1辆", ((ShareSingleData) share.getSerializableExtra("ShareSingleData")).getTitle());
        // The backend records the share with the ids of the listed cars, here only car 4. The
        // title counts the cars shown.
        assertEquals("4", backend.table("shares").get(0).getString("carIds"));
        list.findViewById(R.id.tvShareMultiCarList).performClick();
        assertEquals(4, shadowOf(list).getNextStartedActivity().getIntExtra("ShareInfo", 0));

        // by the appraiser the row names (its order's), for a car kept without a creator, as a deal's car is
        backend.find("cars", "carId", 4).remove("createUserName");
        // With the car's creator removed, the name can only match car 4 through the purchase order
        // added here. The search then counts two cars.
        backend.table("purchaseOrders").add(JSONObject.parseObject("{fldCarID:4,assessmentId:'zhangsan'}"));
        search.setText("张三");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitText(list, "共2辆");
    }

    /**
     * Collects the plates in adapter order, for the assertions below that depend on order.
     */
    private static List<String> plates(CWVehicleListActivity list) {
        List<String> plates = new ArrayList<String>();
        for (Object car : list.adapter.getmDatas())
            plates.add(((VehicleData) car).getFldPlate());
        return plates;
    }

    @Test
    public void filtersAndSortsFromTheScreen() throws Exception {
        // With an empty intent there is no status or region filter, so all six seeded cars are
        // listed.
        final CWVehicleListActivity list = start(CWVehicleListActivity.class, new Intent()); // as the push opens it
        awaitText(list, "共6辆");
        awaitText(list, "未定价"); // the newest car's 定价 badge
        assertEquals("未定价", ((android.widget.TextView) list.findViewById(R.id.tvDingJia)).getText().toString());

        // 筛选: 库存状态 在库
        SelectHelper selectHelper = ReflectionHelpers.getField(list, "selectHelper");
        selectHelper.showOrDismiss(true);
        View panel = selectHelper.window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 2, 2);
        ((ExpandableListView) panel.findViewById(R.id.expandableListView)).performItemClick(null, 1, 1);
        // Header 2 with item 1 selects the in-stock status. Committing reloads the list to three
        // cars.
        panel.findViewById(R.id.btnCommit).performClick();
        awaitText(list, "共3辆");
        assertEquals(Arrays.asList("京A55555", "浙A44444", "沪A12345"), plates(list)); // newest purchase first

        // 排序: 按关注度(降序)
        list.findViewById(R.id.tvFilterChildOrder).performClick();
        // The sort menu is the latest popup window. Its content's first child holds the options,
        // and child 3 is the descending attention sort.
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        menu.getChildAt(3).performClick();
        // The sorted list arrives asynchronously, so the new order is polled for instead of
        // asserted at once.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return plates(list).equals(Arrays.asList("京A55555", "沪A12345", "浙A44444"));
            }
        });
        assertEquals("按关注度(降序)", ((android.widget.TextView) list.findViewById(R.id.tvFilterChildOrder)).getText().toString());
    }

    @Test
    public void aTypedUpperStockAgeAloneFiltersTheList() throws Exception {
        CWVehicleListActivity list = start(CWVehicleListActivity.class, new Intent());
        awaitText(list, "共6辆");
        SelectHelper selectHelper = ReflectionHelpers.getField(list, "selectHelper");
        selectHelper.showOrDismiss(true);
        View panel = selectHelper.window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 1, 1); // 库龄
        // Only the upper bound of the age range is typed and confirmed with the done action; the
        // lower bound stays empty.
        android.widget.EditText to = (android.widget.EditText) panel.findViewById(R.id.etTo);
        to.setText("30");
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        panel.findViewById(R.id.btnCommit).performClick();
        awaitText(list, "共3辆"); // the seeded ages 10, 20 and none
    }

    /** 筛选: sets the panel's choices (header, item; item 0 不限) and commits them */
    private static void filter(CWVehicleListActivity list, int... choices) {
        // Choices come in header/item position pairs, all clicked before one commit. Callers must
        // pass an even count, or choices[i + 1] runs past the array.
        SelectHelper selectHelper = ReflectionHelpers.getField(list, "selectHelper");
        selectHelper.showOrDismiss(true);
        View panel = selectHelper.window.getContentView();
        // For example filter(list, 5, 0, 6, 2) first sets header 5 back to item 0, no limit, then
        // sets header 6 to item 2. So each call clears the previous filter before adding the next.
        for (int i = 0; i < choices.length; i += 2) {
            ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, choices[i], choices[i]);
            ((ExpandableListView) panel.findViewById(R.id.expandableListView)).performItemClick(null, choices[i + 1], choices[i + 1]);
        }
        panel.findViewById(R.id.btnCommit).performClick();
    }

    @Test
    public void statusFiltersSelectTheCarsInThatState() throws Exception {
        // The seeds are changed before the list starts, so each status filter below has a car to
        // match.
        backend.find("cars", "carId", 3).put("reorganizeStatus", 4); // 整备完成
        JSONObject move = new JSONObject();
        move.put("cid", 2);
        move.put("moveCarStatus", "等待移库");
        backend.table("carMoves").add(move);
        backend.find("purchaseOrders", "fldCarID", 1).put("purchaseTransfersAppointment", "2026-12-20 10:00"); // booked
        backend.find("cars", "carId", 5).put("isLegalize", 2); // as ⋯ 车辆认证 stores it
        CWVehicleListActivity list = start(CWVehicleListActivity.class, new Intent());
        awaitText(list, "共6辆");

        filter(list, 5, 1); // 整备状态 未整备
        awaitText(list, "共5辆");
        filter(list, 5, 0, 6, 2); // 移库状态 移库中
        awaitText(list, "共1辆");
        assertEquals(Arrays.asList("沪B54321"), plates(list));
        filter(list, 6, 0, 7, 1); // 采购过户 未过户: not the booked one
        awaitText(list, "共5辆");
        assertTrue(!plates(list).contains("沪A12345"));
        filter(list, 7, 0, 8, 1); // 销售过户 未过户
        // No sale transfer is booked, so all six cars count as not transferred.
        awaitText(list, "共6辆");
        filter(list, 8, 0, 9, 1); // 费用状态 待审核: the seeded pending costs
        awaitText(list, "共2辆");
        assertEquals(Arrays.asList("沪B54321", "沪A12345"), plates(list));
        filter(list, 9, 0, 11, 2); // 竞拍状态 已成交 (中标)
        awaitText(list, "共1辆");
        assertEquals(Arrays.asList("浙A44444"), plates(list));
        filter(list, 11, 0, 10, 1); // 结案状态 未结案
        // No case is closed, so all six cars count as open.
        awaitText(list, "共6辆");
        filter(list, 10, 0, 4, 2); // 车辆认证 已认证
        awaitText(list, "共1辆");
        assertEquals(Arrays.asList("京A55555"), plates(list));
    }
}
