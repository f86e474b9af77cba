package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.business.tool.detectionorder.CWDetectionOrderFormActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * C20 the detail page's links to the purchase side (editpurchaseorder, applicationpayment, precedureInfo,
 * PurchaseDetectDetails), the maintenance query (weibaoquery) and the customers' map (CustomerMapMobile):
 * each opens its screen with the car's id or the link's. 检测派单 from the action grid opens the inspection form.
 */
public class CarDetailLinksTest extends SignedInScreenTest {

    @Test
    public void thePagesOtherLinksOpenTheirScreens() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        VehicleDetailActivity.VehicleDetailWebViewClient page = detail.new VehicleDetailWebViewClient(detail);
        // link, screen, extra, its value
        String[][] links = {{"editpurchaseorder", "BuyOrderEditActivity", "id", "1"},
                {"applicationpayment", "OrderPaymentActivity", "carId", "1"},
                {"weibaoquery#vin=LFV2A21K0K3000001", "CommonNoTitleViewX5WebActivity", "url", "LFV2A21K0K3000001"},
                {"precedureInfo#taskId=1", "CWProceduresInformationActivity", "taskId", "1"},
                {"PurchaseDetectDetails#taskId=1", "AssessReportActivity", "id", "1"},
                {"CustomerMapMobile#type=1&carid=1", "CWCustomersMatchingActivity", "taskId", "1"}};
        for (String[] link : links) {
            page.shouldOverrideUrlLoading(null, "beldetor://go?page=" + link[0]);
            Intent started = shadowOf(detail).getNextStartedActivity();
            assertNotNull(link[0], started);
            assertTrue(link[0], started.getComponent().getClassName().endsWith("." + link[1]));
            assertTrue(link[0], String.valueOf(started.getExtras().get(link[2])).contains(link[3]));
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            assertEquals(link[0], false, screen.isFinishing());
        }
    }

    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView)
            return (android.webkit.WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void ordersAnInspectionOfTheCar() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("检测派单");
        CWDetectionOrderFormActivity form = next(detail, CWDetectionOrderFormActivity.class);
        android.webkit.WebView web = webView(form.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("Html/DetectionOrder/DetectionOrderForm.html?carId=1"));
        form.actionCallback(null, "go=back", null);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
