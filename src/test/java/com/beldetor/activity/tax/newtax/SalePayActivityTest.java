/*
 * Covers the sales-collection list opened with type "sale" and the SaleManageActivity where a
 * collection is confirmed or rejected. collectsADeposit goes list row, then BuyPayDetailActivity,
 * then SaleManageActivity, and adds a deposit line there. The other two tests first raise a new
 * request from a sale order through applyForADeposit. Screens started for a result get their
 * answer fed back by hand through Robolectric's receiveResult, and outcomes are read from the
 * backend's finances and saleOrders rows.
 */
package com.beldetor.activity.tax.newtax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.order.PayAmountActivity;
import com.beldetor.activity.sale.order.CWSaleOrderListActivityTest;
import com.beldetor.activity.sale.order.SaleOrderPaymentActivity;
import com.beldetor.activity.tax.BuyPayDetailActivity;
import com.beldetor.activity.tax.SaleManageActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Sales collections and processing one, as the Workbench tile opens them */
public class SalePayActivityTest extends SignedInScreenTest {

    @Test
    public void collectsADeposit() throws Exception {
        final SalePayActivity list = start(SalePayActivity.class, new Intent().putExtra("type", "sale"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one seeded collection must be listed before its row at position 0 is
                // clicked.
                return list.adapter.size() == 1;
            }
        });
        awaitText(list, "宝马3系 2020款 325Li");
        awaitText(list, "申请收款：12.8万");
        awaitText(list, "申请人：张三");
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        BuyPayDetailActivity detail = next(list, BuyPayDetailActivity.class);
        awaitText(detail, "收款处理");
        detail.findViewById(R.id.tvDetailBottom).performClick();
        SaleManageActivity manage = next(detail, SaleManageActivity.class);
        awaitText(manage, "SK20261210");

        assertTrue(findText(manage.findViewById(R.id.layoutAddCost), "添加收款项目").isShown());
        manage.findViewById(R.id.layoutAddCost).performClick();
        TaxIncomingsAmountActivity amount = next(manage, TaxIncomingsAmountActivity.class);
        field(amount, "收款项目名称").performClick();
        choose("定金");
        field(amount, "实际收款金额（元）").setText("20000");
        field(amount, "收款方式").performClick();
        choose("现金");
        amount.findViewById(R.id.tvTitleRight).performClick();
        // Robolectric does not return the amount screen's result by itself, so the test delivers
        // that screen's result intent to manage with RESULT_OK, against the intent manage started
        // it with.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(amount).getResultIntent());

        manage.findViewById(R.id.tvConfirm).performClick();
        awaitToast("收款处理成功！");
        // The seeded collection belongs to car 6; its finance row holds the outcome of the
        // confirm.
        JSONObject finance = backend.find("finances", "fldCarID", 6);
        // A deposit that does not cover the sale stores isReturn "3"; the reopened list then
        // labels the row 部分收款.
        assertEquals("3", finance.getString("isReturn"));
        assertEquals("定金", finance.getJSONArray("paidLines").getJSONObject(0).getString("priceName"));
        awaitText(start(SalePayActivity.class, new Intent().putExtra("type", "sale")), "部分收款");
    }

    /** A deposit of 30000 applied for from the sale order's 申请收款 (made first if car 1 has none); its collection screen */
    private SaleManageActivity applyForADeposit() throws Exception {
        // The sale order for car 1 is made only when missing, so this helper can run twice in one
        // test without creating a second order.
        if (backend.find("saleOrders", "carId", 1) == null)
            CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        // Awaiting 应收金额：235000 confirms the payment screen loaded the order amount set up above.
        SaleOrderPaymentActivity payment = start(SaleOrderPaymentActivity.class, new Intent().putExtra("carId", 1).putExtra("opt", "sale"));
        awaitText(payment, "应收金额：235000");
        payment.findViewById(R.id.rlPayment).performClick();
        PayAmountActivity amount = next(payment, PayAmountActivity.class);
        field(amount, "收款项目名称").performClick();
        choose("定金");
        field(amount, "收款金额").setText("30000");
        amount.findViewById(R.id.tvTitleRight).performClick();
        // Returns the 30000 deposit line to the payment screen as a successful result before the
        // request is submitted.
        shadowOf(payment).receiveResult(amount.getIntent(), Activity.RESULT_OK, shadowOf(amount).getResultIntent());
        payment.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("申请收款成功");
        // The collection screen is opened directly with id 1 rather than through the list.
        return start(SaleManageActivity.class, new Intent().putExtra("id", 1));
    }

    @Test
    public void theCollectionShowsTheLinesTheSaleAppliedFor() throws Exception {
        SaleManageActivity manage = applyForADeposit();
        awaitText(manage, "30000");
        // The collection number is generated when the sale applies, so it is read back from the
        // finance row instead of being written into the test.
        String payNo = backend.find("finances", "fldCarID", 1).getString("payNo");
        assertTrue(payNo, payNo.startsWith("SK")); // a collection's number (收款), as the seeded one
        awaitText(manage, payNo);
        assertTrue(findText(manage.findViewById(R.id.tvConfirm), "确认").isShown());
        assertTrue(findText(manage.findViewById(R.id.tvRejected), "驳回").isShown());
        ((android.widget.CheckBox) manage.findViewById(R.id.cbCheck)).setChecked(true); // collected in full
        manage.findViewById(R.id.tvConfirm).performClick();
        awaitToast("收款处理成功！");
        // Confirming keeps the applied 30000 as the first paid line's priceValue.
        assertEquals("30000", backend.find("finances", "fldCarID", 1).getJSONArray("paidLines").getJSONObject(0).getString("priceValue"));
        // the order's ⋯ no longer offers 编辑
        final com.beldetor.activity.sale.order.SaleOrderDetailActivity detail = start(com.beldetor.activity.sale.order.SaleOrderDetailActivity.class,
                new Intent().putExtra("carId", 1));
        // Reuses the sale work-order tests' helper that returns the detail screen's ⋯ menu; each
        // adapter item there is a DetailedAction.
        android.widget.GridView menu = com.beldetor.activity.sale.workorder.SaleWorkDetailActivityTest.menu(detail);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            assertNotEquals("编辑", ((com.beldetor.library.entity.DetailedAction) menu.getAdapter().getItem(i)).getName());
    }

    @Test
    public void aRejectedCollectionMayBeAppliedForAgain() throws Exception {
        // Rejects the request right after it is made.
        applyForADeposit().findViewById(R.id.tvRejected).performClick();
        awaitToast("驳回成功！");
        JSONObject order = backend.find("saleOrders", "carId", 1);
        // A rejection sets applicationSellStatus to "3", after which applyForADeposit succeeds a
        // second time.
        assertEquals("3", order.getString("applicationSellStatus"));
        // applied for again a later day, the order's store changed meanwhile: the row shows both
        backend.find("finances", "fldCarID", 1).put("createTime", "2026-12-01 10:00:00");
        // Moving the order to region 2, sub 201 should make the new row show 北京朝阳店 as its store.
        order.put("saleRegionId", "2");
        order.put("saleSubId", "201");
        applyForADeposit();
        final SalePayActivity list = start(SalePayActivity.class, new Intent().putExtra("type", "sale"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 2;
            }
        });
        // The new request is the second row; scrolling binds it so its texts can be found.
        list.recyclerView.scrollToPosition(1); // below the seeded row
        awaitText(list, "所在门店：北京朝阳店");
        // The expected date is today in yyyy/MM/dd, the day the second request was made.
        awaitText(list, "申请日期：" + new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()));
    }
}
