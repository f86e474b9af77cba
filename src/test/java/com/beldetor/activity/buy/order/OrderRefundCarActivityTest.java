/*
 * Covers two screens that apply to return a purchased car. The first is the current
 * OrderRefundCarActivity, reached from the order detail's action menu. The second is the older
 * RefundCarActivity, started directly with a carId. Each test fills the required pickers and the
 * amount, then submits without a reason and expects the reason toast. It then enters a reason and
 * checks the carReturns row kept by the fake backend. The first test also checks the flag set on
 * the order itself.
 */
package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;


import org.junit.Test;

/** Applying to return the car from the order detail's ⋯ 申请退车, and in the older form */
public class OrderRefundCarActivityTest extends SignedInScreenTest {

    @Test
    public void appliesForTheReturnOnceAReasonIsGiven() throws Exception {
        OrderDetailActivity detail = OrderDetailActivityTest.open(1, "");
        detail.findViewById(R.id.ivOperation).performClick();
        tapAction("申请退车");
        OrderRefundCarActivity refund = next(detail, OrderRefundCarActivity.class);
        field(refund, "违约方").performClick();
        choose("无");
        field(refund, "付款金额").setText("185000");
        field(refund, "车辆问题").performClick();
        choose("否");

        refund.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("退车原因不能为空");
        // The refused submit must leave no carReturns row. The lookup uses the string "1", as
        // stored.
        assertNull(backend.find("carReturns", "fldCarID", "1"));

        ((EditText) refund.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("车主反悔");
        refund.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("申请退车成功！");
        JSONObject row = backend.find("carReturns", "fldCarID", "1");
        assertEquals("车主反悔", row.getString("retReason"));
        assertEquals("未处理", row.getString("dataStatus"));
        // The order is flagged with applicationReturnStatus "1" as a string, though it is looked
        // up by the integer car id.
        assertEquals("1", backend.find("purchaseOrders", "fldCarID", 1).getString("applicationReturnStatus"));
    }

    @Test
    public void theOlderFormAppliesAndShowsTheServersAnswer() throws Exception {
        // The older screen loads the car from the int "carId" extra. awaitText holds the test
        // until the buyer line appears, so no field is touched before the data arrives.
        RefundCarActivity refund = start(RefundCarActivity.class, new Intent().putExtra("carId", 1));
        awaitText(refund, "收购业务员：张三");
        refund.findViewById(R.id.etDefault).performClick();
        choose("卖方");
        ((EditText) refund.findViewById(R.id.tvPrice)).setText("185000");
        ((EditText) refund.findViewById(R.id.etDate)).setText("2026-12-16");
        ((EditText) refund.findViewById(R.id.etPeople)).setText("张三");
        refund.findViewById(R.id.etProblem).performClick();
        choose("其他问题");
        refund.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("退车原因不能为空");

        ((EditText) refund.findViewById(R.id.etLog)).setText("手续不全");
        refund.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("申请退车成功！");
        // On success the older screen finishes itself. The stored row carries both the reason and
        // the picked defaulting party.
        assertTrue(refund.isFinishing());
        JSONObject row = backend.find("carReturns", "fldCarID", "1");
        assertEquals("手续不全", row.getString("retReason"));
        assertEquals("卖方", row.getString("defaulting"));
    }
}
