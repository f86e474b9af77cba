/*
 * Tests two forms reached from a sold car: applying to return it, and closing the sale's case.
 * Both rely on the seeded order and on row(), which finds a row's visible input inside a given
 * body layout. Each test first triggers a required-field refusal, then fills the field and saves.
 * The results are read from the fake backend's "carReturns" and "saleOrders" tables. The return
 * test also checks that a second return is refused while the first waits.
 */
package com.beldetor.activity.sale.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Applying to return a sold car (detail ⋯ 申请退车); closing the sale's case (stock car ⋯ 结案处理).
 */
public class SaleRefundAndCloseTest extends SignedInScreenTest {

    /**
     * Takes the body view itself, since the two screens use the same row layout but different
     * parents.
     */
    private static TextView row(View body, int index) {
        View row = ((LinearLayout) body).getChildAt(index);
        View input = row.findViewById(R.id.etInput);
        return (TextView) (input.getVisibility() == View.VISIBLE ? input : row.findViewById(R.id.tvInput));
    }

    @Test
    public void appliesToReturnTheCarWithAReason() throws Exception {
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "0");
        SaleRefundCarActivity refund = start(SaleRefundCarActivity.class, new Intent().putExtra("carId", 1));
        // The header shows the order's sale money and dealer before any input.
        awaitText(refund, "成交金额：235000");
        awaitText(refund, "成交商户：李雷");
        View body = refund.findViewById(R.id.layoutBody);
        // Rows 0, 1 and 5 are filled; the return reason in the separate log box stays empty, so
        // saving only toasts.
        row(body, 0).setText("买方");
        row(body, 1).setText("200000");
        row(body, 5).setText("否");
        refund.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("退车原因不能为空");

        ((EditText) refund.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("客户资金不足");
        refund.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("申请退车成功！");
        // The return row is looked up with the car id as the string "1", unlike the int carId used
        // for saleOrders.
        JSONObject row = backend.find("carReturns", "fldCarID", "1");
        assertEquals("客户资金不足", row.getString("retReason"));
        assertEquals("买方", row.getString("defaulting"));
        // The applicant is expected to be the signed-in user's display name, not the order's
        // creator login.
        assertEquals("张三", row.getString("applyer"));
        // "2" marks the waiting return; it is why the second application below is refused.
        assertEquals("2", backend.find("saleOrders", "carId", 1).getString("applicationReturnStatus"));

        // a return waits: the car cannot be returned again
        refund = start(SaleRefundCarActivity.class, new Intent().putExtra("carId", 1));
        ((EditText) refund.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("再次申请");
        refund.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("此车辆不能退车！");
    }

    @Test
    public void closesTheCase() throws Exception {
        // This order is seeded with payStatus "1" rather than "0".
        CWSaleOrderListActivityTest.order(backend, 1, "235000", "2026-12-01", "1");
        SaleOrderHandleCloseActivity close = start(SaleOrderHandleCloseActivity.class, new Intent().putExtra("id", 1));
        View body = close.findViewById(R.id.layoutBody);
        // The closing date row is emptied before saving, so the empty-date check runs.
        row(body, 1).setText("");
        close.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，结案日期不能为空哦~ ", ShadowToast.getTextOfLatestToast());

        row(body, 1).setText("2026-12-15");
        ((EditText) close.findViewById(R.id.etLog)).setText("手续齐全");
        close.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("处理成功！");
        JSONObject order = backend.find("saleOrders", "carId", 1);
        // Closing moves stockStatus from "0" to "1" and stores the date and remark given.
        assertEquals("1", order.getString("stockStatus"));
        assertEquals("2026-12-15", order.getString("closingDate"));
        assertEquals("手续齐全", order.getString("remark"));
    }
}
