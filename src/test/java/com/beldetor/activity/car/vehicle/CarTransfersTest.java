/*
 * Walks a stock car's transfer steps through the action dialog of VehicleDetailActivity. The
 * detail is reopened after every step, because the actions it offers depend on the order's current
 * state in the backend fixture. The purchase test marks a seeded order as paid, the sale test
 * inserts its own sale order for car 3, and the last test changes the seeded sale of car 6. Shared
 * helpers fill the booking and result forms that both kinds of transfer use. Assertions read the
 * same order object the backend holds, so they see what the screens wrote without a reload.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.order.OrderAppointmentActivity;
import com.beldetor.activity.sale.order.SaleOrderHandleCloseActivity;
import com.beldetor.activity.sale.order.SaleTransferBookedActivity;
import com.beldetor.activity.tax.SaleManageActivity;
import com.beldetor.library.view.DetailBottomActionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The purchase transfer (采购申请过户, 采购过户预约, 采购过户处理) and the sale transfer (销售过户预约,
 * 销售过户处理), each from the stock car's action grid, step after step as the detail offers them.
 */
public class CarTransfersTest extends SignedInScreenTest {

    /**
     * Waits for the detail's title so the car has loaded before its actions are read or tapped.
     */
    private VehicleDetailActivity open(int carId) throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", carId));
        awaitText(detail, "车辆信息明细");
        return detail;
    }

    /**
     * Opens the action dialog, then asks the static getDetailActionByPosition for positions 0, 1,
     * 2 and on until it returns null.
     */
    private static List<String> actions(VehicleDetailActivity detail) {
        detail.findViewById(R.id.ivAdd).performClick();
        List<String> names = new ArrayList<String>();
        for (int i = 0; DetailBottomActionDialog.getDetailActionByPosition(i) != null; i++)
            names.add(DetailBottomActionDialog.getDetailActionByPosition(i).getName());
        return names;
    }

    /**
     * Opens the action dialog afresh on the given detail and taps the named action.
     */
    private static void tap(VehicleDetailActivity detail, String name) {
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction(name);
    }

    /** Fills the booking form (the purchase's and the sale's are one) and submits it */
    private static void book(final OrderAppointmentActivity book) throws Exception {
        // The poll clicks the office field on every pass until the latest dialog lists the two
        // offices, because the office list arrives asynchronously.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                field(book, "过户车管所").performClick();
                AlertDialog offices = ShadowAlertDialog.getLatestAlertDialog();
                return offices != null && offices.isShowing() && shadowOf(offices).getItems().length == 2;
            }
        });
        choose("杭州市车管所");
        field(book, "过户类型").performClick();
        choose("本地过户");
        field(book, "新车主姓名").setText("王五");
        field(book, "办证联系人").setText("王五");
        field(book, "手机号").setText("13912345678");
        field(book, "预约时间").setText("2026-12-28");
        book.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("过户预约成功！");
    }

    /** Fills the transfer result (the purchase's and the sale's are one form), once without the clerk */
    private static void process(Activity screen, String done) throws Exception {
        // The first submit, with the clerk empty, must be refused by a toast. After the four
        // fields are filled, the second submit must show the success text and finish the screen.
        screen.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("亲，过户员不能为空哦~ ");
        field(screen, "过户员").setText("赵六");
        field(screen, "过户时间").setText("2026-12-29");
        field(screen, "过户费用(元)").setText("500");
        field(screen, "过户代办费(元)").setText("200");
        screen.findViewById(R.id.tvTitleRight).performClick();
        awaitToast(done);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appliesBooksAndProcessesThePurchaseTransfer() throws Exception {
        // find returns the live order row, so setting payStatus here changes what the detail
        // loads, and later reads of order see the screens' writes.
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 1);
        order.put("payStatus", "已付款"); // paid through the finance's payment
        VehicleDetailActivity detail = open(1);
        // Booking is not offered before the transfer has been applied for.
        assertFalse(actions(detail).contains("采购过户预约"));
        tap(detail, "采购申请过户");
        awaitAlert("申请过户");
        confirm();
        awaitAlert("申请成功");
        assertEquals("5", order.getString("applicationStatus"));

        // The detail is reopened so its actions are rebuilt from the updated order; the apply
        // action is gone and booking appears.
        detail = open(1);
        assertFalse(actions(detail).contains("采购申请过户"));
        tap(detail, "采购过户预约");
        book(next(detail, OrderAppointmentActivity.class));
        assertEquals("2026-12-28", order.getString("purchaseTransfersAppointment"));
        assertEquals("2", order.getString("transferVehicle"));

        detail = open(1);
        tap(detail, "采购过户处理");
        CWCarTransferProcessActivity transfer = next(detail, CWCarTransferProcessActivity.class);
        // Waiting for the buyer line shows the order loaded before the form is submitted.
        awaitText(transfer, "收购业务员：张三");
        process(transfer, "采购过户处理成功！");
        assertEquals("赵六", order.getString("transferMember"));
        assertEquals("500", order.getString("transferCosts"));
        assertNotNull(order.getString("purchaseTransfersResultCreateTime"));
        // Once processed, the purchase step is no longer offered.
        assertFalse(actions(open(1)).contains("采购过户处理"));
    }

    @Test
    public void booksAndProcessesTheSaleTransfer() throws Exception {
        // A sale order for car 3 with payStatus 2 and transferType 0 is added to saleOrders. That
        // is what makes the detail offer sale booking.
        JSONObject order = new JSONObject();
        order.put("carId", 3);
        order.put("saleMoney", "300000");
        order.put("saleDate", "2026-12-10");
        order.put("transferType", "0");
        order.put("creater", "zhangsan");
        order.put("payStatus", "2");
        backend.table("saleOrders").add(order);

        VehicleDetailActivity detail = open(3);
        // Processing is not offered before the sale has been booked.
        assertFalse(actions(detail).contains("销售过户处理"));
        tap(detail, "销售过户预约");
        SaleTransferBookedActivity booking = next(detail, SaleTransferBookedActivity.class);
        awaitText(booking, "销售过户预约");
        book(booking);
        assertEquals("2026-12-28", order.getString("saleTransfersAppointment"));
        assertEquals("王五", order.getString("newOwner"));

        detail = open(3);
        assertFalse(actions(detail).contains("销售过户预约"));
        tap(detail, "销售过户处理");
        CWCarSaleTransferProcessActivity transfer = next(detail, CWCarSaleTransferProcessActivity.class);
        awaitText(transfer, "销售顾问：张三");
        process(transfer, "销售过户处理成功！");
        assertEquals("赵六", order.getString("transferMember"));
        // agencyFees comes back as a number and is compared within 0.01 to the 200 typed as the
        // agency fee.
        assertEquals(200f, order.getFloatValue("agencyFees"), 0.01);
        assertNotNull(order.getString("saleTransfersResultCreateTime"));
        // booked and processed: the case can be closed
        assertTrue(actions(open(3)).contains("结案处理"));
    }

    @Test
    public void aSaleWithoutTransferCanBeClosedOnceTheFinanceCollectedItInFull() throws Exception {
        // With transferType 1 the booking and processing steps are skipped, but closing is still
        // not offered before the finance collects.
        backend.find("saleOrders", "carId", 6).put("transferType", "1"); // the seeded sale; 不过户: no booking nor processing
        assertFalse(actions(open(6)).contains("结案处理"));

        // the finance collects what was applied for (seeded: 定金 20000), in full
        SaleManageActivity collect = start(SaleManageActivity.class, new Intent().putExtra("id", 6));
        // Waiting for the collection number shows the record loaded. Checking cbCheck selects it
        // before the confirm.
        awaitText(collect, "SK20261210");
        ((CheckBox) collect.findViewById(R.id.cbCheck)).setChecked(true);
        collect.findViewById(R.id.tvConfirm).performClick();
        awaitToast("收款处理成功！");
        VehicleDetailActivity detail = open(6);
        // After full collection the detail offers both closing the case and applying for costs.
        assertTrue(actions(detail).containsAll(java.util.Arrays.asList("结案处理", "费用申请")));

        // closed: the car offers neither again
        tap(detail, "结案处理");
        SaleOrderHandleCloseActivity close = next(detail, SaleOrderHandleCloseActivity.class);
        // The close form is accepted with no input.
        close.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("处理成功！");
        List<String> left = actions(open(6));
        // The remaining list is the failure message, so a failure shows which actions are still
        // offered.
        assertFalse(left.toString(), left.contains("结案处理") || left.contains("费用申请"));
    }
}
