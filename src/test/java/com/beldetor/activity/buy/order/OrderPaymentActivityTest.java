/*
 * Drives the order detail's payment request against the fake backend. The first test opens order 1
 * and taps the bottom button. Submitting with no payment lines is refused. A full-price line is
 * then added through PayAmountActivity and the request is submitted. The second test saves a
 * settings row that sends an incomplete order to the edit screen first, and the @After step
 * deletes that row. Results between screens are passed by hand: the amount screen's result intent
 * is given to the payment screen with receiveResult.
 */
package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.entity.AllSetting;
import com.beldetor.library.db.Databases;
import com.lidroid.xutils.db.sqlite.WhereBuilder;


import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Requesting payment to the seller from the order detail's 申请付款 */
public class OrderPaymentActivityTest extends SignedInScreenTest {

    /** The app's settings table outlives a test: the setting goes again */
    @After
    public void dropTheSetting() throws Exception {
        // Deletes only this configKey. After the first test, which saved nothing, the delete finds
        // no row.
        Databases.create(ctx).delete(AllSetting.class, WhereBuilder.b("configKey", "=", "ProcurementOrderIsMustEdit"));
    }

    @Test
    public void requestsTheFullPrice() throws Exception {
        OrderDetailActivity detail = OrderDetailActivityTest.open(1, "");
        detail.findViewById(R.id.tvDetailBottom).performClick();
        // The bottom button is expected to start OrderPaymentActivity, and next hands that screen
        // back to drive.
        OrderPaymentActivity payment = next(detail, OrderPaymentActivity.class);
        awaitText(payment, "采购价格：185000.00元");

        // nothing to pay yet: refused
        payment.findViewById(R.id.tvTitleRight).performClick();
        // An empty payment list must stop the submit with this toast before anything reaches the
        // backend.
        assertEquals("付款金额不能为空！", ShadowToast.getTextOfLatestToast());

        assertTrue(findText(payment.findViewById(R.id.rlPayment), "添加付款项目").isShown());
        payment.findViewById(R.id.rlPayment).performClick();
        PayAmountActivity amount = next(payment, PayAmountActivity.class);
        field(amount, "付款项目名称").performClick();
        choose("全款");
        // The full-price item copies the order's 185000 purchase price as a double, so it reads
        // "185000.0" rather than the heading's "185000.00".
        assertEquals("185000.0", field(amount, "付款金额").getText().toString());
        amount.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(amount).getResultCode());
        // Robolectric does not pass results between activities, so the amount screen's OK intent
        // is delivered against the request the payment screen started.
        shadowOf(payment).receiveResult(shadowOf(payment).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(amount).getResultIntent());
        // One added item gives a count of 2, so the list holds one row besides the new payment
        // line.
        assertEquals(2, ((ListView) payment.findViewById(R.id.listView)).getAdapter().getCount());

        payment.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("申请成功");
        // A successful request must move the order's payStatus, and write a finance row whose
        // first apply line is the chosen item.
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 1);
        assertEquals("付款申请审核中", order.getString("payStatus"));
        JSONObject finance = backend.find("finances", "fldCarID", 1);
        assertEquals("全款", finance.getJSONArray("applyLines").getJSONObject(0).getString("priceName"));
        // applyPayPrice is a double, so it is compared with a 0.001 tolerance.
        assertEquals(185000, finance.getDoubleValue("applyPayPrice"), 0.001);
    }
    @Test
    public void anIncompleteOrderIsEditedFirstWhenTheSettingSaysSo() throws Exception {
        // With this setting at "1" and the order's carInfoStatus set to "1", the bottom button
        // must raise the incomplete-order alert instead of the payment screen.
        AllSetting mustEdit = new AllSetting();
        mustEdit.setConfigKey("ProcurementOrderIsMustEdit");
        mustEdit.setConfigValue("1");
        Databases.create(ctx).save(mustEdit);
        backend.find("purchaseOrders", "fldCarID", 1).put("carInfoStatus", "1");
        OrderDetailActivity detail = OrderDetailActivityTest.open(1, "");
        detail.findViewById(R.id.tvDetailBottom).performClick();
        awaitAlert("采购订单信息不完整，请先编辑采购订单");
        confirm();
        // After confirming, the detail starts BuyOrderEditActivity with order id 1 in the "id"
        // extra.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyOrderEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("id", 0));
    }
}
