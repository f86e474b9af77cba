/*
 * Tests processing a purchase payment, reached from the payment list through its detail screen.
 * The openPayment helper walks list → detail → payment form and returns the form once the payment
 * number has loaded. One test adds a full payment item and confirms. The other rejects. Both check
 * the finance and purchase order rows and the status the list shows afterwards.
 */
package com.beldetor.activity.tax.newtax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.tax.BuyPayDetailActivity;
import com.beldetor.activity.tax.PayManageActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Purchase payments, a payment's detail, processing it, as the Workbench tile opens them */
public class BuyPayActivityTest extends SignedInScreenTest {

    /**
     * Each step waits for its screen's text before clicking, because every screen loads its data
     * asynchronously.
     */
    private PayManageActivity openPayment() throws Exception {
        final BuyPayActivity list = start(BuyPayActivity.class, new Intent().putExtra("type", "pay"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list must hold exactly one payment before its row is opened.
                return list.adapter.size() == 1;
            }
        });
        awaitText(list, "宝马3系 2020款 325Li");
        awaitText(list, "申请付款：22万");
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        final BuyPayDetailActivity detail = next(list, BuyPayDetailActivity.class);
        // The list's type pay reaches the detail screen as opt Pay.
        assertEquals("Pay", detail.getIntent().getStringExtra("opt"));
        awaitText(detail, "付款处理");
        detail.findViewById(R.id.tvDetailBottom).performClick();
        PayManageActivity manage = next(detail, PayManageActivity.class);
        awaitText(manage, "FK20261206");
        return manage;
    }

    @Test
    public void paysThePurchaseInFull() throws Exception {
        PayManageActivity manage = openPayment();
        assertTrue(findText(manage.findViewById(R.id.llUser), "添加付款项目").isShown());
        manage.findViewById(R.id.llUser).performClick();
        TaxIncomingsAmountActivity amount = next(manage, TaxIncomingsAmountActivity.class);
        // nothing chosen: refused, the screen stays
        amount.findViewById(R.id.tvTitleRight).performClick();
        // Saving with no item chosen leaves the screen open.
        assertEquals(false, amount.isFinishing());

        field(amount, "付款项目名称").performClick();
        choose("全款");
        // Choosing 全款 fills the actual amount with the full price: 22 万 × 10000 = 220000.0.
        assertEquals("220000.0", field(amount, "实际付款金额（元）").getText().toString());
        field(amount, "付款方式").performClick();
        choose("转账");
        amount.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(amount).getResultCode());
        // The result is handed back by hand, as Robolectric does not deliver it between activities
        // on its own.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(amount).getResultIntent());
        // The new item brings the cost list to two rows.
        assertEquals(2, ((ListView) manage.findViewById(R.id.listViewCosts)).getAdapter().getCount());

        assertTrue(findText(manage.findViewById(R.id.tvConfirm), "确认").isShown());
        assertTrue(findText(manage.findViewById(R.id.tvRejected), "驳回").isShown());
        ((CheckBox) manage.findViewById(R.id.cbCheck)).setChecked(true);
        manage.findViewById(R.id.tvConfirm).performClick();
        awaitToast("付款处理成功！");
        JSONObject finance = backend.find("finances", "fldCarID", 2);
        // Confirming sets isReturn to 2, and the first paid line carries the full amount.
        assertEquals("2", finance.getString("isReturn"));
        assertEquals("220000.0", finance.getJSONArray("paidLines").getJSONObject(0).getString("priceValue"));
        assertEquals("已付款", backend.find("purchaseOrders", "fldCarID", 2).getString("payStatus"));
        // A freshly started list shows the new pay status.
        awaitText(start(BuyPayActivity.class, new Intent().putExtra("type", "pay")), "已付款");
    }

    @Test
    public void rejectsThePayment() throws Exception {
        PayManageActivity manage = openPayment();
        manage.findViewById(R.id.tvRejected).performClick();
        awaitToast("驳回成功！");
        // Rejecting sets isReturn to 0 and the order's applicationStatus to 3.
        assertEquals("0", backend.find("finances", "fldCarID", 2).getString("isReturn"));
        assertEquals("3", backend.find("purchaseOrders", "fldCarID", 2).getString("applicationStatus"));
        awaitText(start(BuyPayActivity.class, new Intent().putExtra("type", "pay")), "已驳回");
    }
}
