/*
 * Exercises VehicleDetailActivity's links and action grid for car 1. Links are fed straight to a
 * VehicleDetailWebViewClient or to a screen's web view client, and the started intent is read from
 * Robolectric's shadow to check its class and the extra carrying the id. Action-grid entries are
 * reached by clicking ivAdd and then tapAction, and web screens are checked by their last loaded
 * URL. The retail test returns the child's result to the detail by hand and checks that the
 * detail's page loads again.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.car.share.CWCustomersMatchingActivity;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.business.tool.detectionorder.CWDetectionOrderFormActivity;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The detail page's links to the purchase side (editpurchaseorder, applicationpayment, precedureInfo,
 * PurchaseDetectDetails), the maintenance query (weibaoquery) and the customers' map (CustomerMapMobile):
 * each opens its screen with the car's id or the link's. 检测派单, 评估检测 and 竞拍检测 from the action grid open
 * the inspection screens. 零售编辑: the retail page, 保存 runs its save(), the detail reloads.
 */
public class CarDetailLinksTest extends SignedInScreenTest {

    @Test
    public void thePagesOtherLinksOpenTheirScreens() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        // A fresh client bound to the detail, so links can be passed without going through its web
        // view.
        VehicleDetailActivity.VehicleDetailWebViewClient page = detail.new VehicleDetailWebViewClient(detail);
        // link, screen, extra, its value
        String[][] links = {{"editpurchaseorder", "BuyOrderEditActivity", "id", "1"},
                {"applicationpayment", "OrderPaymentActivity", "carId", "1"},
                {"weibaoquery#vin=LFV2A21K0K3000001", "CommonNoTitleViewX5WebActivity", "url", "LFV2A21K0K3000001"},
                {"precedureInfo#taskId=1", "CWProceduresInformationActivity", "taskId", "1"},
                {"PurchaseDetectDetails#taskId=1", "AssessReportActivity", "id", "1"},
                {"CustomerMapMobile#type=1&carid=1", "CWCustomersMatchingActivity", "taskId", "1"}};
        // Each row is checked in turn: the started intent's class, an extra whose string form
        // contains the expected value, and then the screen itself is built.
        for (String[] link : links) {
            page.shouldOverrideUrlLoading(null, "beldetor://go?page=" + link[0]);
            Intent started = shadowOf(detail).getNextStartedActivity();
            assertNotNull(link[0], started);
            assertTrue(link[0], started.getComponent().getClassName().endsWith("." + link[1]));
            // String.valueOf lets one check cover both int and String extras; for the maintenance
            // query the url extra only has to contain the VIN.
            assertTrue(link[0], String.valueOf(started.getExtras().get(link[2])).contains(link[3]));
            // Each target is built and set up with the started intent; its not finishing at once
            // shows the extras are enough for it to open.
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            assertEquals(link[0], false, screen.isFinishing());
        }
    }

    @Test
    public void theCustomersMapOpensTheLinkedAssessment() throws Exception {
        CWCustomersMatchingActivity matching = start(CWCustomersMatchingActivity.class,
                new Intent().putExtra("taskId", "1").putExtra("type", "1"));
        android.webkit.WebView page = webView(matching.getWindow().getDecorView());
        // The fldId in the link's hash is passed on as the String extra "3".
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "beldetor://go?page=PurchaseEvaluationWorkOrderMingxi#fldId=3");
        assertEquals("3", shadowOf(matching).getNextStartedActivity().getStringExtra("fldId"));
    }

    @Test
    public void theCarsPaperworkIsReadAndSaved() throws Exception {
        // certificateStatus 1 is shown as 已办证 on the paperwork screen.
        backend.find("cars", "carId", 1).put("certificateStatus", 1);
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.new VehicleDetailWebViewClient(detail).shouldOverrideUrlLoading(null, "beldetor://go?page=precedureInfo#taskId=1");
        CWProceduresInformationActivity paperwork = start(CWProceduresInformationActivity.class, shadowOf(detail).getNextStartedActivity());
        awaitText(paperwork, "已办证");
        field(paperwork, "产证变更记录").performClick();
        // 抵押 is saved as certificateRecord 2.
        choose("抵押");
        paperwork.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("保存成功");
        assertEquals(2, backend.find("cars", "carId", 1).getIntValue("certificateRecord"));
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
        // The page's go=back callback finishes the form with RESULT_OK.
        form.actionCallback(null, "go=back", null);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void inspectionsOpenWithTheCar() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("评估检测");
        AssessMoreInfoActivity inspection = next(detail, AssessMoreInfoActivity.class);
        // taskId arrives as a String and carCheckedType as an int, both 1.
        assertEquals("1", inspection.getIntent().getStringExtra("taskId"));
        assertEquals(1, inspection.getIntent().getIntExtra("carCheckedType", 0));
        awaitText(inspection, "一键检测"); // the car's sections loaded: not all done

        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("竞拍检测");
        AssessWebFormActivity auction = next(detail, AssessWebFormActivity.class);
        assertTrue(shadowOf(webView(auction.getWindow().getDecorView())).getLastLoadedUrl()
                .contains("Html/AuctionDetection/AuctionDetectionList.html?carid=1"));
    }

    @Test
    public void editsTheRetailInformationAndReloads() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("零售编辑");
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommonX5WebActivity retail = start(CommonX5WebActivity.class, request);
        android.webkit.WebView web = webView(retail.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("Html/RetailManage/RetailInfoManage.html?carid=1"));
        // Reporting a title is how the page signals it has loaded, so the 保存 button is checked
        // after it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "零售信息"); // the page has loaded
        TextView save = (TextView) retail.findViewById(R.id.tvTitleRight);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        // Save hands off to the page's own save() by loading a javascript: URL.
        assertEquals("javascript:save();", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://go?back");
        assertTrue(retail.isFinishing());

        android.webkit.WebView page = webView(detail.getWindow().getDecorView());
        // Resets the detail's last loaded URL, so the following check proves that the returned
        // result reloads the detail page.
        page.loadUrl("about:blank");
        // The result is passed with its code only and no intent.
        shadowOf(detail).receiveResult(request, shadowOf(retail).getResultCode(), null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("Html/CarManage/CarInfoMingxi.html?carid=1"));
    }
}
