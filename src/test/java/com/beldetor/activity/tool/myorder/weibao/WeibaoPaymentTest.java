/*
 * Covers CWPaymentConfirmationActivity reached from the query page's wborderpayment link, whose
 * values after # give order, VIN, brand and a servicePrice of 30. The tests pay with the
 * preselected points option, fall back to Alipay when points run short, route a simulated WeChat
 * result by the "source" value in the beldetor_wx_pay preferences, and open the screen with no
 * order. Dialogs are answered through ok(), which idles the main looper so the click's handler has
 * run before anything is asserted.
 */
package com.beldetor.activity.tool.myorder.weibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.library.helper.PreferenceHelper;
import com.beldetor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Paying for a maintenance-record query from the query page's wborderpayment link, with
 * points (for real on the stand-in), AliPay (the stand-in answers unpaid) and the WeChat result.
 */
public class WeibaoPaymentTest extends SignedInScreenTest {
    private static final String ORDER = "WB20261201001";

    /** The query page as the app opens it, and its link to pay for the order */
    private CWPaymentConfirmationActivity openPayment() {
        CommonX5WebViewActivity page = start(CommonX5WebViewActivity.class, new Intent()
                .putExtra("url", new WorkbenchHtmlModel(ctx).getWeiBaoUrl()).putExtra("isGoneTitle", true));
        android.webkit.WebView inner = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webviewDetail)).getChildAt(0);
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner,
                "beldetor://go?page=wborderpayment#orderno=" + ORDER + "&vin=LFV2A21K0K3000001&brandId=1&brandName=大众&servicePrice=30");
        // The link starts the payment screen for a result with request code 1051.
        assertEquals(1051, shadowOf(page).getNextStartedActivityForResult().requestCode);
        return next(page, CWPaymentConfirmationActivity.class);
    }

    /** Taps the alert's 确定 and lets the click run */
    private static void ok(android.app.AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps 确认支付 and confirms */
    private static void pay(CWPaymentConfirmationActivity screen) throws Exception {
        screen.findViewById(R.id.btnPaymentCommit).performClick();
        ok(awaitAlert("确认支付"));
    }

    @Test
    public void payingWithPointsLowersTheBalanceAndPaysTheOrder() throws Exception {
        final CWPaymentConfirmationActivity screen = openPayment();
        // The member's 100 points appearing means the balance request has finished.
        awaitText(screen, "100");
        // With enough points the balance option starts out checked.
        assertTrue(((CheckBox) screen.findViewById(R.id.checkboxBalancePay)).isChecked());
        // Every payment option is shown and labelled with text ending in 支付.
        for (int id : new int[]{R.id.checkboxBalancePay, R.id.checkboxWeixin, R.id.checkboxAlipay})
            assertTrue(((TextView) screen.findViewById(id)).getText().toString().endsWith("支付") && screen.findViewById(id).isShown());
        assertEquals("本次查询VIN码：LFV2A21K0K3000001", ((TextView) screen.findViewById(R.id.tvVinCode)).getText().toString());

        pay(screen);
        ok(awaitAlert("支付成功"));
        assertTrue(screen.isFinishing());
        // 100 points minus the servicePrice of 30 leaves 70.
        assertEquals(70, backend.find("members", "memberID", "1001").getIntValue("currentPoint"));
        JSONObject order = backend.find("payOrders", "localOrderNo", ORDER);
        assertEquals("1", order.getString("status"));
        // A points payment records payType "1205" on the paid order.
        assertEquals("1205", order.getString("payType"));
    }

    @Test
    public void tooFewPointsLeavesAliPayWhichEndsUnpaid() throws Exception {
        // Drops member 1001 to 10 points, below the price of 30, before the screen loads the
        // balance.
        backend.find("members", "memberID", "1001").put("currentPoint", 10);
        CWPaymentConfirmationActivity screen = openPayment();
        awaitText(screen, "余额不足");
        CheckBox balance = (CheckBox) screen.findViewById(R.id.checkboxBalancePay);
        // A balance under the price disables the points option, so Alipay must be checked by hand.
        assertFalse(balance.isEnabled());

        ((CheckBox) screen.findViewById(R.id.checkboxAlipay)).setChecked(true);
        pay(screen);
        awaitAlert("支付宝支付失败");
        // The order info handed to the Alipay PayTask carries this order's number as out_trade_no.
        assertTrue(PayTask.getLastOrderInfo().contains("out_trade_no=" + ORDER));
        assertEquals("0", backend.find("payOrders", "localOrderNo", ORDER).getString("status"));
        // The failed payment leaves the order unpaid and the 10 points as they were.
        assertEquals(10, backend.find("members", "memberID", "1001").getIntValue("currentPoint"));
    }

    @Test
    public void theWeChatResultReachesOnlyTheScreenThatStartedIt() throws Exception {
        CWPaymentConfirmationActivity screen = openPayment();
        awaitText(screen, "100");
        // The source value tells which payment screen a WeChat result belongs to; with "chepu" it
        // is not this one.
        new PreferenceHelper(screen, "beldetor_wx_pay").setPrefString("source", "chepu");
        // Clears recorded dialogs, so a null latest dialog afterwards proves no alert appeared.
        ShadowAlertDialog.reset();
        weChatAnswersPaid();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // With source "weibao" the same result must reach this screen and show 微信支付成功.
        new PreferenceHelper(screen, "beldetor_wx_pay").setPrefString("source", "weibao");
        weChatAnswersPaid();
        awaitAlert("微信支付成功");
    }

    /** WeChat answers a payment as the WeChat app does: it starts WXPayEntryActivity with a PayResp */
    private void weChatAnswersPaid() {
        // Builds the message the WeChat SDK's MMessageActV2.send turns into an activity start
        // aimed at WXPayEntryActivity, with a PayResp written into its bundle.
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = ctx.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.content = "weixin://pay";
        answer.bundle = new Bundle();
        new PayResp().toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(ctx, answer);
        // Robolectric only records the start on the application, so the test starts
        // WXPayEntryActivity with that intent itself and expects it to finish at once after
        // passing the result on.
        assertTrue(start(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void withoutAnOrderTheScreenAsksToGoBack() throws Exception {
        // With a vin but no order number, the screen shows 查询条件不足 and finishes once the alert is
        // confirmed.
        CWPaymentConfirmationActivity screen = start(CWPaymentConfirmationActivity.class, new Intent().putExtra("vin", "LFV2A21K0K3000001"));
        ok(awaitAlert("查询条件不足"));
        assertTrue(screen.isFinishing());
    }
}
