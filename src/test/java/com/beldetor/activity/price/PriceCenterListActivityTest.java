/*
 * Exercises the price centre. The purchase tab lists the backend's tasks and opens a detail by id,
 * and its filter panel narrows them by status and region. A valuation made through the notify and
 * pricing screens then appears in that list. Starting with position 1 opens the sale tab, whose
 * rows open the vehicle detail and whose status filter keeps only cars waiting for review. Tasks
 * are seeded with addTask, and filters are driven through pick on the SelectHelper each fragment
 * holds, which is read by reflection. The waits check adapter sizes and item ids because the lists
 * fill in after the screen starts.
 */
package com.beldetor.activity.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.assess.AssessNotifyPricingActivity;
import com.beldetor.activity.buy.assess.AssessPricingActivity;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.entity.AssessWork;
import com.beldetor.entity.pricecenter.SalePriceData;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.fragment.pricecenter.BuyPriceFragment;
import com.beldetor.fragment.pricecenter.SalePriceFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Purchase valuations (with their filters) and sale pricing, as the Workbench tile and the pushes open them */
public class PriceCenterListActivityTest extends SignedInScreenTest {

    /**
     * Every seeded task gets store 101, named 上海浦东店, in region 1. The price goes into usedPriceS
     * and may be null.
     */
    private void addTask(int id, String model, String plate, Double price) {
        JSONObject task = new JSONObject();
        task.put("taskId", id);
        task.put("models", model);
        task.put("plate", plate);
        task.put("store_Name", "上海浦东店");
        task.put("regional", "1");
        task.put("store", "101");
        task.put("usedPriceS", price);
        backend.table("tasks").add(task);
    }

    @Test
    public void listsTheValuationsAndOpensOne() throws Exception {
        addTask(7, "奥迪A6L 2018款", "沪C77777", null);
        addTask(8, "宝马5系 2019款", "沪D88888", 260000.0);
        // The type extra is put as an explicit null, and the purchase fragment is expected to be
        // the first fragment in the support manager.
        PriceCenterListActivity centre = start(PriceCenterListActivity.class, new Intent().putExtra("type", (String) null));
        final BuyPriceFragment buy = (BuyPriceFragment) centre.getSupportFragmentManager().getFragments().get(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return buy.adapter.size() == 2;
            }
        });
        awaitText(centre, "奥迪A6L 2018款");
        assertTrue(findText(centre.findViewById(R.id.rbTitle), "采购定价").isShown());
        assertTrue(findText(centre.findViewById(R.id.rbTitleRight), "销售定价").isShown());
        // The first row must be task 7, the task seeded first, and its click passes that id as
        // fldId.
        buy.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(PriceCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("fldId", 0));
    }

    @Test
    public void theFilterPanelFiltersByStatusAndRegion() throws Exception {
        // The region and store data is requested and awaited until the static
        // ValueConst.UserRegionSubInfos is set, so it is in place before the list screen starts.
        new CommonInfoHelper(ctx).checkSelectorRegionSubs(false);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ValueConst.UserRegionSubInfos != null;
            }
        });
        addTask(7, "奥迪A6L 2018款", "沪C77777", null);
        addTask(8, "宝马5系 2019款", "沪D88888", 260000.0);
        addTask(9, "大众迈腾 2020款", "京E99999", null);
        // Task 9 moves to region 2 after seeding, which gives the region filter a task to drop.
        backend.find("tasks", "taskId", 9).put("regional", "2");
        PriceCenterListActivity centre = start(PriceCenterListActivity.class, new Intent().putExtra("type", (String) null));
        final BuyPriceFragment buy = (BuyPriceFragment) centre.getSupportFragmentManager().getFragments().get(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return buy.adapter.size() == 3;
            }
        });
        // selectHelper is a private field of the fragment, so Robolectric's ReflectionHelpers
        // reads it.
        SelectHelper selectHelper = ReflectionHelpers.getField(buy, "selectHelper");
        // The two picks together must leave only task 7: task 8 has a price and task 9 sits in
        // region 2.
        pick(selectHelper, 0, 1); // 待估价
        pick(selectHelper, 1, 1).findViewById(R.id.btnCommit).performClick(); // 华东大区, no store
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return buy.adapter.size() == 1 && ((AssessWork) buy.adapter.getItem(0)).getFldID() == 7;
            }
        });
    }

    @Test
    public void aCarValuedInTheAppShowsItsValuation() throws Exception {
        addTask(7, "奥迪A6L 2018款", "沪C77777", null);
        AssessNotifyPricingActivity notify = start(AssessNotifyPricingActivity.class, new Intent().putExtra("taskId", 7));
        ((TextView) notify.findViewById(R.id.etPrice)).setText("15.5");
        notify.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        // taskPriceID is read back from the task row, which the notify submit has just updated.
        AssessPricingActivity pricing = start(AssessPricingActivity.class, new Intent().putExtra("taskId", 7)
                .putExtra("taskPriceId", backend.find("tasks", "taskId", 7).getIntValue("taskPriceID")).putExtra("taskPriceStatus", 0));
        field(pricing, "评估价格(元)").setText("148000");
        field(pricing, "二手车中心指导价(元)").setText("152000");
        pricing.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("估价成功");

        PriceCenterListActivity centre = start(PriceCenterListActivity.class, new Intent().putExtra("type", (String) null));
        // 148000 yuan appears as 14.8万, since 148000 / 10000 = 14.8.
        awaitText(centre, "估价金额：14.8万");
        awaitText(centre, "完成估价");
        // what the 通知估价 asked for, and when
        awaitText(centre, "建议估价值：15.5万");
        // The application date is today, formatted as yyyy/MM/dd, because the request was made a
        // moment earlier in this test.
        awaitText(centre, "申请日期：" + new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()));

        // asked again (再次申请估价): the filter 待估价 lists it, its request still open
        notify = start(AssessNotifyPricingActivity.class, new Intent().putExtra("taskId", 7));
        ((TextView) notify.findViewById(R.id.etPrice)).setText("16");
        notify.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        centre = start(PriceCenterListActivity.class, new Intent().putExtra("type", (String) null));
        final BuyPriceFragment buy = (BuyPriceFragment) centre.getSupportFragmentManager().getFragments().get(0);
        // A second request on a task that already has a valuation shows as 再次申请估价.
        awaitText(centre, "再次申请估价");
        // Status row 1 is the 待估价 filter, and it must list task 7 again because the new request is
        // still open.
        pick((SelectHelper) ReflectionHelpers.getField(buy, "selectHelper"), 0, 1).findViewById(R.id.btnCommit).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return buy.adapter.size() == 1 && ((AssessWork) buy.adapter.getItem(0)).getFldID() == 7;
            }
        });
    }

    /** In the filter panel, picks rows (flat positions) of the selector at header */
    private static View pick(SelectHelper selectHelper, int header, int... rows) {
        // The popup is shown first, so that its header and choice lists can be clicked. The
        // returned panel lets the caller press btnCommit once every row has been picked.
        selectHelper.showOrDismiss(true);
        View panel = selectHelper.window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, header, header);
        ExpandableListView choices = (ExpandableListView) panel.findViewById(R.id.expandableListView);
        for (int row : rows)
            choices.performItemClick(null, row, row);
        return panel;
    }

    @Test
    public void thePushOpensTheSalePricing() throws Exception {
        // Starting with position 1, as a push does, must show the sale tab, so the sale fragment
        // is found by its type among the manager's fragments.
        PriceCenterListActivity centre = start(PriceCenterListActivity.class, new Intent().putExtra("position", 1));
        SalePriceFragment shown = null;
        for (android.support.v4.app.Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof SalePriceFragment)
                shown = (SalePriceFragment) f;
        }
        final SalePriceFragment sale = shown;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sale list is expected to hold one row for each car in the backend.
                return sale.adapter.size() == backend.table("cars").size();
            }
        });
        awaitText(centre, "建议零售报价：23.5");
        // The store line joins the region name and the store name with no separator between them.
        awaitText(centre, "所在门店：华东大区上海浦东店");
        sale.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent car = shadowOf(centre).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), car.getComponent().getClassName());
        // The row's intent carries type 4, and the detail started from that same intent must show
        // its 定价 button.
        assertEquals(4, car.getIntExtra("type", 0));
        // its 定价 button
        final VehicleDetailActivity detail = start(VehicleDetailActivity.class, car);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.tvToPrice).isShown();
            }
        });
        assertEquals("定价", ((TextView) detail.findViewById(R.id.tvToPrice)).getText().toString());

        // 销售定价状态 待审核 (2) lists the car whose price waits for review, not the unpriced ones
        backend.find("cars", "carId", 2).put("fldAddSellPriceStatus", "2");
        // Only car 2's status is set to "2" just before this, so picking row 2 under header 1 and
        // committing must leave that car alone.
        pick((SelectHelper) ReflectionHelpers.getField(sale, "selectHelper"), 1, 2).findViewById(R.id.btnCommit).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sale.adapter.size() == 1 && ((SalePriceData) sale.adapter.getItem(0)).getFldCarID() == 2;
            }
        });
        // its badge names the state, as the car detail does
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row may not be bound yet; a null holder keeps the wait going until the badge
                // can be read.
                android.support.v7.widget.RecyclerView.ViewHolder row = sale.recyclerView.findViewHolderForAdapterPosition(0);
                return row != null && "待审核".equals(((TextView) row.itemView.findViewById(R.id.tvState)).getText().toString());
            }
        });
    }
}
