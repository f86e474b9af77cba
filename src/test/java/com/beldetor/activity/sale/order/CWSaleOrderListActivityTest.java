/*
 * Tests the sales order list screen against the fake backend. order() seeds one sale row and marks
 * its car as sold; the other helpers and tests build on it. Each test starts the activity, then
 * polls the adapter with await, because the list loads asynchronously and is empty at first. The
 * first test checks the default order, a search and a row tap; the second switches the sort
 * through the drop-down menu's popup. awaitFirst is the shared poll, checking the list size and
 * the first row's car in one step.
 */
package com.beldetor.activity.sale.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.entity.sale.neworder.SaleOrderData;
import com.beldetor.filter.view.DropDownMenu;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/**
 * The sales orders (Workbench 销售订单, push 46), searched, and a row opening the order's detail.
 */
public class CWSaleOrderListActivityTest extends SignedInScreenTest {

    /** A sale stored as MarketAddUpdateAppV1 stores it, made on its sale date */
    public static void order(Backend backend, int carId, String money, String date, String payStatus) {
        // Only the car id, money, sale date and pay status vary; every other field is fixed.
        // createTime is the sale date at 10:00, so creation order follows sale date unless a test
        // overwrites it, as sortsByCreationTime does.
        JSONObject order = new JSONObject();
        order.put("carId", carId);
        order.put("saleMoney", money);
        order.put("saleDate", date);
        order.put("createTime", date + " 10:00:00");
        order.put("salesType", "1601");
        order.put("firstSalesType", "16");
        order.put("transferType", "0");
        order.put("saleRegionId", "1");
        order.put("saleSubId", "101");
        order.put("dealerID", "李雷");
        order.put("dealerTel", "13900000001");
        order.put("creater", "zhangsan");
        order.put("payStatus", payStatus);
        order.put("stockStatus", "0");
        order.put("applicationSellStatus", "0");
        JSONObject car = backend.find("cars", "carId", carId);
        order.put("carStatusBefore", car.getIntValue("commonStatus"));
        backend.table("saleOrders").add(order);
        car.put("commonStatus", 3);
    }

    @Test
    public void listsSearchesAndOpensTheOrders() throws Exception {
        // With the seeded order this makes two, so the full list should hold exactly 2 rows.
        order(backend, 1, "235000", "2026-12-01", "0"); // and the seeded sale of car 6, made 2026-12-10
        final CWSaleOrderListActivity list = start(CWSaleOrderListActivity.class, new Intent());
        // The adapter fills later on the main looper, so asserting at once would see 0 rows; await
        // runs the looper until the count is 2.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 2;
            }
        });
        // the last made first
        assertEquals("宝马3系 2020款 325Li", ((SaleOrderData) list.adapter.getItem(0)).getFldCarName());
        // awaitText checks the rendered row, not just the adapter. Prices are shown in 万 with one
        // decimal, so 128000 reads 12.8万 while this test's 235000 would read 23.5万.
        awaitText(list, "宝马3系 2020款 325Li");
        awaitText(list, "销售价格：12.8万");

        EditText search = (EditText) list.findViewById(R.id.etSeach);
        // Setting the text does not search; the IME search action on the next line starts the
        // query, which leaves one row.
        search.setText("奥迪");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 1;
            }
        });
        assertEquals(Integer.valueOf(1), ((SaleOrderData) list.adapter.getItem(0)).getFldCarID());

        // Both views are passed as null, so the tap relies only on the position. The detail screen
        // must receive the row's car id as "carId".
        list.onItemClick(null, null, 0, 0);
        assertEquals(1, next(list, SaleOrderDetailActivity.class).getIntent().getIntExtra("carId", 0));
    }

    /** 排序 创建时间 (the default, newest first): by when the order was made, not by its sale date */
    @Test
    public void sortsByCreationTime() throws Exception {
        // By sale date car 1 would now come first; only the earlier createTime set below keeps car
        // 6 first under the default newest-created sort.
        order(backend, 1, "235000", "2026-12-20", "0"); // sold after the seeded car 6 (made 2026-12-10)
        backend.find("saleOrders", "carId", 1).put("createTime", "2026-12-01 09:00:00"); // made before its sale date
        final CWSaleOrderListActivity list = start(CWSaleOrderListActivity.class, new Intent());
        awaitFirst(list, 6);

        DropDownMenu menu = (DropDownMenu) list.findViewById(R.id.dropDownMenu);
        // The sort popup is read by reflection from the menu's field with the name as it stands.
        PopupWindow sorts = ReflectionHelpers.getField(menu, "followUpTimesWindow");
        // Ascending creation time puts car 1, made earliest, first, so the first row flips from 6
        // to 1.
        findText(sorts.getContentView(), "创建时间(升序)").performClick();
        awaitFirst(list, 1);
    }

    /** Lets the main looper run until the list holds both orders, this car's first */
    private static void awaitFirst(final CWSaleOrderListActivity list, final int carId) throws Exception {
        // Size and first car are checked together, so a half-loaded list or the previous sort's
        // order does not pass.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 2
                        && Integer.valueOf(carId).equals(((SaleOrderData) list.adapter.getItem(0)).getFldCarID());
            }
        });
    }
}
