/*
 * Opens the car-history report payment screen from the query page's spectrumreportpayment link,
 * whose values after # give the order number, VIN, brand and a servicePrice of 50. Every test
 * first waits for the member's balance of 100 points. The tests pay with points, switch to Alipay
 * and restart the screen, or choose WeChat, and then read member 1001's points and the payOrders
 * row. confirm() taps the pay button, accepts 确认支付 and idles the main looper so the confirmation's
 * handler runs.
 */
package com.beldetor.activity.tool.myorder.chepu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

/**
 * Paying for a car-history report from the page's spectrumreportpayment link: with points
 * (for real on the stand-in), and through WeChat, which is not there to pay.
 */
public class ChepuPaymentTest extends SignedInScreenTest {
    private static final String ORDER = "CP20261202001";

    private CWChepuPaymentConfirmationActivity openPayment() {
        CommonX5WebViewActivity page = start(CommonX5WebViewActivity.class, new Intent()
                .putExtra("url", new WorkbenchHtmlModel(ctx).getWeiBaoUrl()).putExtra("isGoneTitle", true));
        android.webkit.WebView inner = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webviewDetail)).getChildAt(0);
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "beldetor://go?page=spectrumreportpayment#orderno="
                + ORDER + "&vin=LFV2A21K0K3000001&brandName=大众&servicePrice=50&servicePriceNO=CLZ01");
        // The link starts the payment screen for a result with request code 1050.
        assertEquals(1050, shadowOf(page).getNextStartedActivityForResult().requestCode);
        return next(page, CWChepuPaymentConfirmationActivity.class);
    }

    private static void confirm(CWChepuPaymentConfirmationActivity screen) throws Exception {
        screen.findViewById(R.id.btnPaymentCommit).performClick();
        awaitAlert("确认支付").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payingWithPointsPaysTheReport() throws Exception {
        CWChepuPaymentConfirmationActivity screen = openPayment();
        awaitText(screen, "账户余额100分");
        confirm(screen);
        awaitAlert("支付成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // 100 points minus the servicePrice of 50 leaves 50.
        assertEquals(50, backend.find("members", "memberID", "1001").getIntValue("currentPoint"));
        // status "1" marks the order as paid.
        assertEquals("1", backend.find("payOrders", "localOrderNo", ORDER).getString("status"));
    }

    @Test
    public void alipayChosenStaysChosenAfterComingBackToTheScreen() throws Exception {
        final CWChepuPaymentConfirmationActivity screen = openPayment();
        awaitText(screen, "账户余额100分");
        // Picks Alipay before the restart; the choice must still hold when confirming afterwards.
        screen.findViewById(R.id.layoutAlipayPayChannel).performClick();
        // back from another app: onRestart loads the balance again
        new android.app.Instrumentation().callActivityOnRestart(screen);
        await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The balance checkbox becoming enabled again shows the reloaded balance has
                // arrived.
                return screen.findViewById(R.id.checkboxBalancePay).isEnabled();
            }
        });
        confirm(screen);
        awaitAlert("亲，支付宝支付失败");
        // The Alipay attempt fails, so no points are taken.
        assertEquals(100, backend.find("members", "memberID", "1001").getIntValue("currentPoint"));
    }

    @Test
    public void weChatWithoutTheAppLeavesTheReportUnpaid() throws Exception {
        CWChepuPaymentConfirmationActivity screen = openPayment();
        awaitText(screen, "账户余额100分");
        // All three payment options must be visible before WeChat is chosen.
        assertTrue(findText(screen.findViewById(R.id.llWeiXinBox), "微信支付").isShown());
        assertTrue(findText(screen.findViewById(R.id.layoutBalancePayChannel), "余额支付").isShown());
        assertTrue(findText(screen.findViewById(R.id.layoutAlipayPayChannel), "支付宝支付").isShown());
        screen.findViewById(R.id.llWeiXinBox).performClick();
        confirm(screen);
        // Without the WeChat app the call fails with this toast.
        awaitToast("亲，调用微信支付失败~请重试");
        // The order stays "0", unpaid, and the 100 points stay untouched.
        assertEquals("0", backend.find("payOrders", "localOrderNo", ORDER).getString("status"));
        assertEquals(100, backend.find("members", "memberID", "1001").getIntValue("currentPoint"));
    }
}
