/*
 * Tests the sales order detail screen, opened by car id. The ⋯ icon becomes visible only after the
 * order loads, so tests wait on it before acting. Taps are checked through the intents they start,
 * read with getNextStartedActivity. The shared menu helper from the work-order tests reaches the ⋯
 * grid, where position 1 is edit and position 2 is cancel. Other tests cover a volume key, a link
 * from the customer matching page and a cancel that restores the car's status.
 */
package com.beldetor.activity.sale.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivityTest;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A sales order's detail (list row, push 50): its page, 申请收款 and the ⋯ menu.
 */
public class SaleOrderDetailActivityTest extends SignedInScreenTest {

    @Test
    public void showsTheOrderWithItsActions() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        final SaleOrderDetailActivity detail = start(SaleOrderDetailActivity.class, new Intent().putExtra("carId", 1));
        // ivOperation stays hidden until the order data arrives, so its visibility marks the load
        // as done.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.ivOperation).getVisibility() == View.VISIBLE;
            }
        });
        ImageView more = (ImageView) detail.findViewById(R.id.ivOperation);
        assertTrue(more.isShown() && more.getDrawable() != null);
        String url = ((WebView) detail.findViewById(R.id.wvDetail)).getUrl();
        // Only a substring of the WebView URL is checked: the detail page with the car id and both
        // check flags set to 1. The URL is passed as the message so a failure shows it.
        assertTrue(url, url.contains("RetailSalesOrderMingxi.html?fldcarid=1&isCheckBuyPrice=1&isCheckGrossProfit=1"));

        TextView collect = (TextView) detail.findViewById(R.id.tvDetailBottom);
        assertEquals("申请收款", collect.getText().toString());
        collect.performClick();
        Intent payment = shadowOf(detail).getNextStartedActivity();
        assertEquals(SaleOrderPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(1, payment.getIntExtra("carId", 0));
        // The payment screen is opened in "sale" mode, the same extras
        // SaleOrderPaymentActivityTest starts it with.
        assertEquals("sale", payment.getStringExtra("opt"));

        // ⋯: 申请退车, 编辑, 取消订单
        GridView menu = SaleWorkDetailActivityTest.menu(detail);
        // Three entries are expected: return, edit, cancel, in that order.
        assertEquals(3, menu.getAdapter().getCount());
        menu.performItemClick(null, 1, 1);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddSaleOrderActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the car as "id", not "carId", together with isEditing set to true.
        assertEquals(1, edit.getIntExtra("id", 0));
        assertTrue(edit.getBooleanExtra("isEditing", false));
    }

    @Test
    public void aVolumeKeyLeavesTheScreenOpen() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        SaleOrderDetailActivity detail = start(SaleOrderDetailActivity.class, new Intent().putExtra("carId", 1));
        // Only the key-down of a volume key is dispatched; the screen must stay open.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theCustomerMatchingPageOpensTheCarsOrder() throws Exception {
        com.beldetor.activity.car.share.CWCustomersMatchingActivity matching = start(com.beldetor.activity.car.share.CWCustomersMatchingActivity.class,
                new Intent().putExtra("taskId", "1").putExtra("type", "1"));
        android.webkit.WebView page = webView(matching.getWindow().getDecorView());
        // The WebView client is called directly with the app-scheme link, as the page would on a
        // tap, and no order needs seeding for it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "beldetor://go?page=RetailSalesOrderMingxi");
        assertEquals(1, shadowOf(matching).getNextStartedActivity().getIntExtra("carId", 0));
    }

    @Test
    public void cancelsAnOrderNotYetCollected() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        final SaleOrderDetailActivity detail = start(SaleOrderDetailActivity.class, new Intent().putExtra("carId", 1));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.ivOperation).getVisibility() == View.VISIBLE;
            }
        });
        GridView menu = SaleWorkDetailActivityTest.menu(detail);
        // Position 2 is cancel; its confirmation dialog is accepted with the positive button.
        menu.performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAlert("删除成功");
        // The order row must be removed from "saleOrders".
        assertNull(backend.find("saleOrders", "carId", 1));
        // commonStatus goes from 3 back to 1, the value order() saved in carStatusBefore when the
        // car was marked sold.
        assertEquals(1, backend.find("cars", "carId", 1).getIntValue("commonStatus"));
    }
}
