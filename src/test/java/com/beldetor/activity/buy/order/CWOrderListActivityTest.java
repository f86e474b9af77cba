/*
 * Runs the purchase order list against the three seeded orders. It covers text search, launch by
 * push extras, the filter panel's brand, region, store and pay status choices, and a row opening
 * the order detail. Tests read the list's adapter and recyclerView directly and fetch the private
 * selectHelper by reflection. pick opens that helper's panel, selects a header and rows, and
 * returns the panel so the caller can press commit. awaitOnly waits for a single remaining row
 * with a given car id, which is how each filter panel test checks its result.
 */
package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.car.vehicle.CreateOrderActivity;
import com.beldetor.entity.OrderInfo;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.SearchEditText;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The purchase order list as the Workbench tile and the pushes open it */
public class CWOrderListActivityTest extends SignedInScreenTest {

    @Test
    public void listsFiltersAndOpensAnOrder() throws Exception {
        // The type extra is put as an explicit null; with it the list loads all three seeded
        // orders.
        final CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("type", (String) null));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 3;
            }
        });
        awaitText(list, "奥迪A4L 2019款 40TFSI");

        SearchEditText search = (SearchEditText) list.findViewById(R.id.etSeach);
        // 沪B narrows the list to car 2, whose state 6 the row then hands to the detail as a
        // string.
        search.setText("沪B");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 1;
            }
        });
        // Tapping the item view at position 0 starts the detail with that row's carId and state.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("carId", 0));
        assertEquals("6", detail.getStringExtra("state"));
    }

    /** 创建订单 for a stock car: the list (创建时间, newest first) shows the new order first */
    @Test
    public void aNewOrderListsFirst() throws Exception {
        // Creating an order for stock car 4 adds a fourth record, so the list below waits for size
        // 4.
        CreateOrderActivity create = start(CreateOrderActivity.class, new Intent().putExtra("id", 4));
        field(create, "采购价格").setText("167500");
        create.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("创建成功!");
        final CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("type", (String) null));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 4;
            }
        });
        // Row 0 holding car 4 shows the newest-first order by creation time.
        assertEquals(Integer.valueOf(4), ((OrderInfo) list.adapter.getmDatas().get(0)).getFldCarID());
        // the user who made it appraised it, named as the row reads it
        assertEquals("评估师：张三", ((android.widget.TextView) list.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void thePushOpensTheUnpaidOrders() throws Exception {
        // The payStatus extra of 0 selects unpaid orders; only the 奥迪A4L order matches.
        final CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("payStatus", "0"));
        awaitText(list, "奥迪A4L");
        assertEquals(1, list.adapter.size());
    }
    @Test
    public void theFilterPanelFiltersByPayStatus() throws Exception {
        final CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("type", (String) null));
        awaitText(list, "奥迪A4L 2019款 40TFSI");
        SelectHelper selectHelper = ReflectionHelpers.getField(list, "selectHelper");
        // Header 1 with flat row 3 selects 已付款; after commit only car 3 remains.
        pick(selectHelper, 1, 3).findViewById(R.id.btnCommit).performClick(); // 已付款
        awaitOnly(list, 3);
    }

    /** In the filter panel, picks rows (flat positions) of the selector at header */
    private static View pick(SelectHelper selectHelper, int header, int... rows) {
        // The panel is shown first, so its window's content view can be searched for the lists.
        selectHelper.showOrDismiss(true);
        View panel = selectHelper.window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, header, header);
        ExpandableListView choices = (ExpandableListView) panel.findViewById(R.id.expandableListView);
        // Each listed row is clicked in turn; nothing is committed until the caller presses
        // btnCommit on the returned panel.
        for (int row : rows)
            choices.performItemClick(null, row, row);
        return panel;
    }

    @Test
    public void theFilterPanelFiltersByBrandRegionAndStore() throws Exception {
        // the brands the model picker stored, the user's regions as the sign-in loads them
        Databases.create(ctx).deleteAll(CarBrand.class);
        // The brand table is cleared first so these three are the only brands, which puts 奥迪 at
        // row 1 after the 不限车型 row.
        Databases.create(ctx).saveAll(Arrays.asList(brand(1, "奥迪", "A"), brand(2, "宝马", "B"), brand(3, "大众", "D")));
        new CommonInfoHelper(ctx).checkSelectorRegionSubs(false);
        // Region data loads asynchronously; waiting on the static UserRegionSubInfos gives the
        // region selector its rows before the list starts.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ValueConst.UserRegionSubInfos != null;
            }
        });
        final CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("type", (String) null));
        awaitText(list, "奥迪A4L 2019款 40TFSI");
        SelectHelper selectHelper = ReflectionHelpers.getField(list, "selectHelper");

        pick(selectHelper, 0, 1).findViewById(R.id.btnCommit).performClick(); // 品牌: 奥迪
        awaitOnly(list, 1);
        // Row 0 resets the brand without a commit, so the next commit applies the region and store
        // alone.
        pick(selectHelper, 0, 0); // 品牌: 不限车型; 大区门店: 华东大区, 杭州西湖店
        // Header 2 with rows 1 and 3 picks the region and store named above; only car 2 matches
        // them.
        pick(selectHelper, 2, 1, 3).findViewById(R.id.btnCommit).performClick();
        awaitOnly(list, 2);
    }

    /** Lets the main looper run until the list holds just the order of this car */
    private static void awaitOnly(final CWOrderListActivity list, final int carId) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The size check comes first, so get(0) is only reached when one row exists.
                return list.adapter.size() == 1 && ((OrderInfo) list.adapter.getmDatas().get(0)).getFldCarID() == carId;
            }
        });
    }

    private static CarBrand brand(int id, String name, String group) {
        // Each brand gets a group letter as well as an id and a name.
        CarBrand brand = new CarBrand(id, name);
        brand.setGroupName(group);
        return brand;
    }
}
