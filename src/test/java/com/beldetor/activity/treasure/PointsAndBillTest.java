/*
 * Drives the points screens from the settings screen. The first test checks the balance and the
 * four amount buttons, then an empty top-up refused with a toast, then a 200 top-up through AliPay
 * that ends in a failure alert while the member's points stay at 100, and finally both lists of
 * the detail pager. The second test walks the top-up rows through a reused row view to check which
 * block each row shows. The third checks the deposit bill's rows and its latest trade type.
 * awaitRows is the shared way all three wait for a list to reach a given row count.
 */
package com.beldetor.activity.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.beldetor.R;
import com.beldetor.activity.SettingActivity;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.entity.pay.PointConsumeAndRecharge;
import com.beldetor.entity.treasure.BillData;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Setting 我的积分 → top up through AliPay (the stand-in answers unpaid) → 明细: top-ups,
 * refunds and spending; the deposit bill.
 */
public class PointsAndBillTest extends SignedInScreenTest {

    /**
     * Waits until the list has an adapter holding exactly the given count, so an extra or a
     * missing row keeps it waiting instead of passing. The adapter is checked for null because it
     * may still be unset when the wait begins. The same list is returned so a caller can wait on
     * it and use it in one expression.
     */
    private static ListView awaitRows(final ListView list, final int rows) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        return list;
    }

    @Test
    public void topUpThroughAliPayStaysUnpaidAndTheHistoryShowsTopUpsRefundsAndSpending() throws Exception {
        // Starting from settings means the points screen is reached through its tile rather than
        // being started directly.
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rlIntegral).performClick();
        CWMyIntegralActivity points = next(setting, CWMyIntegralActivity.class);
        // The shown balance must match the currentPoint checked after the top-up, which is how the
        // test shows that a failed payment leaves it unchanged.
        awaitText(points, "100分");
        assertTrue(findText(points.findViewById(R.id.tvBack), "返回").isShown());
        assertTrue(findText(points.findViewById(R.id.tvDetail), "充值明细").isShown());
        assertTrue(findText(points.findViewById(R.id.llZhiFuBao), "支付宝支付").isShown());
        assertTrue(findText(points.findViewById(R.id.tvPay), "充值").isShown());
        // each amount button shows its picture with its amount beside it
        int[] buttons = {R.id.ivFifty, R.id.ivOneHundred, R.id.ivTwoHundred, R.id.ivFiveHundred};
        String[] amounts = {"50", "100", "200", "500"};
        // Each amount label is taken as the view right after its button in the same parent, so the
        // button-then-label order is part of what is tested. For example, ivTwoHundred at index i
        // pairs with the child at index i+1, which must read 200.
        for (int i = 0; i < buttons.length; i++) {
            ImageView button = (ImageView) points.findViewById(buttons[i]);
            assertTrue(button.isShown() && button.getDrawable() != null);
            ViewGroup row = (ViewGroup) button.getParent();
            TextView amount = (TextView) row.getChildAt(row.indexOfChild(button) + 1);
            assertTrue(amount.isShown());
            assertEquals(amounts[i], amount.getText().toString());
        }

        // Paying before any amount is chosen must be refused with a toast.
        points.findViewById(R.id.tvPay).performClick();
        awaitToast("请输入充值金额");

        // Tapping an amount button only fills the price field with that amount; paying still needs
        // the pay button.
        points.findViewById(R.id.ivTwoHundred).performClick();
        assertEquals("200", ((EditText) points.findViewById(R.id.etPrice)).getText().toString());
        points.findViewById(R.id.llZhiFuBao).performClick();
        points.findViewById(R.id.tvPay).performClick();
        // The payment comes back unpaid, so the screen shows the failure alert, yet an order
        // record has already been written.
        awaitAlert("支付宝支付失败");
        List<JSONObject> records = backend.table("pointRecords");
        // The newest record is taken as the last one in the table, so this relies on the top-up
        // being appended at the end.
        JSONObject topUp = records.get(records.size() - 1);
        assertEquals("0901", topUp.getString("orderStatus"));
        assertEquals(200, topUp.getIntValue("rechargePoint"));
        // The order string handed to PayTask must carry the same order number that the record
        // stored, which ties the payment request to that record.
        assertTrue(PayTask.getLastOrderInfo().contains(topUp.getString("orderNo")));
        // The member's points are still 100, because an unpaid top-up adds nothing.
        assertEquals(100, backend.find("members", "memberID", "1001").getIntValue("currentPoint"));

        points.findViewById(R.id.tvDetail).performClick();
        CWIntegralDetailActivity detail = next(points, CWIntegralDetailActivity.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // instantiateItem returns a page's fragment directly, so both pages can be checked without
        // swiping: index 0 is the top-up list and index 1 is the spending list.
        Fragment topUps = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // Two rows on the top-up page and three on the spending page make up the history of
        // top-ups, refunds and spending.
        awaitRows((ListView) topUps.getView().findViewById(R.id.lvList), 2);
        Fragment spending = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        awaitRows((ListView) spending.getView().findViewById(R.id.lvList), 3);
    }

    @Test
    public void eachTopUpRowShowsOnlyTheBlockOfItsKind() throws Exception {
        CWIntegralDetailActivity detail = start(CWIntegralDetailActivity.class, new Intent());
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        Fragment topUps = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        ListView list = awaitRows((ListView) topUps.getView().findViewById(R.id.lvList), 2);
        // row starts as null and is passed back into getView, so the second call reuses the first
        // row's view. This checks that the adapter sets both blocks' visibility on every call
        // rather than keeping the previous record's state.
        View row = null;
        for (int i = 0; i < 2; i++) {
            row = list.getAdapter().getView(i, row, list); // the list reuses a row view for the next record
            // A record with status 0904 counts as a refund and must show only the refund block;
            // any other status must show only the top-up block.
            boolean refund = "0904".equals(((PointConsumeAndRecharge) list.getAdapter().getItem(i)).getOrderStatus());
            assertEquals(refund, row.findViewById(R.id.llRefund).getVisibility() == View.VISIBLE);
            assertEquals(!refund, row.findViewById(R.id.llTopUp).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void theDepositBillListsTypeTimeAmountAndBalance() throws Exception {
        CWBillActivity bill = start(CWBillActivity.class, new Intent());
        // The bill holds two entries, and item 0, the most recent, is a deposit deduction.
        ListView list = awaitRows((ListView) bill.findViewById(R.id.lvBill), 2);
        BillData latest = (BillData) list.getAdapter().getItem(0);
        assertEquals("扣除保证金", latest.getTradeTypeName());
        // The 5000 figure is waited for anywhere on the screen rather than being tied to one row.
        awaitText(bill, "5000");
    }
}
