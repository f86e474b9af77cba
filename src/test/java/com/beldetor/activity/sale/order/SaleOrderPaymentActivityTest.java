/*
 * Tests applying to collect payment on a sales order, and reviewing that application. A payment
 * item is added through PayAmountActivity. That screen is started with the very intent the payment
 * screen fired, and its result is handed back by hand with receiveResult. row() picks a
 * PayAmountActivity row's visible input by position. The tests check the stored order status, the
 * finance record written for the sale, that cents survive, and that a review approves the
 * application with a remark.
 */
package com.beldetor.activity.sale.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.order.PayAmountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Applying for the collection (detail 申请收款) with a row from PayAmountActivity; the
 * review of the application (detail ⋯ 收款申请审核).
 */
public class SaleOrderPaymentActivityTest extends SignedInScreenTest {

    /**
     * Same visible-input rule as the other form tests, over PayAmountActivity's layoutBody.
     */
    private static TextView row(PayAmountActivity form, int index) {
        View row = ((LinearLayout) form.findViewById(R.id.layoutBody)).getChildAt(index);
        View input = row.findViewById(R.id.etInput);
        return (TextView) (input.getVisibility() == View.VISIBLE ? input : row.findViewById(R.id.tvInput));
    }

    @Test
    public void appliesForTheCollection() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        backend.find("saleOrders", "carId", 1).put("saleRegionId", "2"); // sold by another store than the car's
        backend.find("saleOrders", "carId", 1).put("saleSubId", "201");
        SaleOrderPaymentActivity payment = start(SaleOrderPaymentActivity.class, new Intent().putExtra("carId", 1).putExtra("opt", "sale"));
        // The receivable shown is the order's saleMoney, 235000.
        awaitText(payment, "应收金额：235000");
        // Saving before any item is added shows an alert instead of applying.
        payment.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("没有收款项目", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertTrue(findText(payment.findViewById(R.id.rlPayment), "添加收款项目").isShown());
        payment.findViewById(R.id.rlPayment).performClick();
        // The intent is reused to start PayAmountActivity and again in receiveResult, so the
        // result matches the request the payment screen made.
        Intent amountIntent = shadowOf(payment).getNextStartedActivity();
        PayAmountActivity amount = start(PayAmountActivity.class, new Intent(amountIntent));
        // 全款 fills in the order's amount
        row(amount, 0).setTag(1);
        row(amount, 0).setText("全款");
        // A full payment fills in the whole receivable, shown as a double, so 235000 reads
        // "235000.0".
        assertEquals("235000.0", row(amount, 1).getText().toString());
        amount.findViewById(R.id.tvTitleRight).performClick();
        // Robolectric does not hand results between separately started activities, so the saved
        // item is passed back with this call.
        shadowOf(payment).receiveResult(amountIntent, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        awaitText(payment, "全款");

        payment.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("申请收款成功");
        // "6" marks a pending application; reviewsTheApplication starts from this value.
        assertEquals("6", backend.find("saleOrders", "carId", 1).getString("applicationSellStatus"));
        // The finance record is looked up by fldCarID. Its opt is "Sale", capitalised unlike the
        // "sale" extra.
        JSONObject finance = backend.find("finances", "fldCarID", 1);
        assertEquals("Sale", finance.getString("opt"));
        assertEquals(235000, finance.getIntValue("applySalePrice"));
        assertEquals("201", finance.getString("fldSubID"));
        // The sub-store and region names are expected to be resolved from the order's ids 201 and
        // 2.
        assertEquals("北京朝阳店", finance.getString("fldSubName"));
        assertEquals("华北大区", finance.getString("fldRegionName"));

        // applied: the detail no longer offers it, and the screen refuses a second one once approved
        backend.find("saleOrders", "carId", 1).put("applicationSellStatus", "1");
        payment = start(SaleOrderPaymentActivity.class, new Intent().putExtra("carId", 1).putExtra("opt", "sale"));
        awaitAlert("已经申请收过款，禁止申请收款");
    }

    @Test
    public void theAppliedTotalKeepsTheCents() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        SaleOrderPaymentActivity payment = start(SaleOrderPaymentActivity.class, new Intent().putExtra("carId", 1).putExtra("opt", "sale"));
        awaitText(payment, "应收金额：235000");
        payment.findViewById(R.id.rlPayment).performClick();
        Intent amountIntent = shadowOf(payment).getNextStartedActivity();
        PayAmountActivity amount = start(PayAmountActivity.class, new Intent(amountIntent));
        row(amount, 0).setTag(1);
        row(amount, 0).setText("全款");
        // The amount is overwritten with cents after the full-payment fill.
        row(amount, 1).setText("1234567.89");
        amount.findViewById(R.id.tvTitleRight).performClick();
        shadowOf(payment).receiveResult(amountIntent, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        awaitText(payment, "全款");

        payment.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("申请收款成功");
        // A delta of 0 means any rounding or truncation of 1234567.89 along the way fails the
        // test.
        assertEquals(1234567.89, backend.find("finances", "fldCarID", 1).getDoubleValue("applySalePrice"), 0);
    }

    @Test
    public void reviewsTheApplication() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        JSONObject order = backend.find("saleOrders", "carId", 1);
        // The application starts pending as "6", the state the review screen acts on.
        order.put("applicationSellStatus", "6");
        CWSaleOrderPaymentReviewActivity review = start(CWSaleOrderPaymentReviewActivity.class, new Intent().putExtra("carId", 1));
        awaitText(review, "核准");
        // The second action approves and first asks for a remark in a dialog with etLog.
        review.findViewById(R.id.tvSecondAction).performClick();
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) remark.findViewById(R.id.etLog)).setText("款项已确认");
        remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAlert("操作成功！");
        // order is the live backend row, so the review's changes show without another lookup.
        assertEquals("1", order.getString("applicationSellStatus"));
        assertEquals("款项已确认", order.getString("reviewRemark"));
    }
}
