/*
 * Fills the transfer booking form for car 1 and checks that the save is refused without the
 * contact's phone, then writes owner, transfer type and date to the backend's purchase order.
 */
package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Booking the purchase transfer, as the stock car's ⋯ 采购过户预约 opens it */
public class OrderAppointmentActivityTest extends SignedInScreenTest {

    @Test
    public void booksTheTransfer() throws Exception {
        final OrderAppointmentActivity book = start(OrderAppointmentActivity.class, new Intent().putExtra("carId", 1));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The office list arrives asynchronously, so each poll taps the field again until
                // a dialog shows the two offices.
                field(book, "过户车管所").performClick();
                AlertDialog offices = ShadowAlertDialog.getLatestAlertDialog();
                return offices != null && offices.isShowing() && shadowOf(offices).getItems().length == 2;
            }
        });
        choose("上海市车管所");
        field(book, "过户类型").performClick();
        choose("本地过户");
        field(book, "新车主姓名").setText("上海车行");
        field(book, "办证联系人").setText("王经理");
        field(book, "预约时间").setText("2026-12-20");

        // the contact's phone is required
        book.findViewById(R.id.tvTitleRight).performClick();
        // Without a phone the save is refused, and newOwner stays unset on the record.
        assertNull(backend.find("purchaseOrders", "fldCarID", 1).get("newOwner"));

        field(book, "手机号").setText("13912345678");
        book.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("过户预约成功！");
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 1);
        assertEquals("上海车行", order.getString("newOwner"));
        // The choice 本地过户 is stored as transferVehicle 1.
        assertEquals("1", order.getString("transferVehicle"));
        assertEquals("2026-12-20", order.getString("appointment"));
    }
}
