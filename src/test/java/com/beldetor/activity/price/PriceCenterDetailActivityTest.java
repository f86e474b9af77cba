package com.beldetor.activity.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.assess.AssessPricingActivity;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.view.CommonShareDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

/** A valuation's detail as a valuation row opens it; 估价 and 帮卖分享 */
public class PriceCenterDetailActivityTest extends SignedInScreenTest {

    /** Work order 7, waiting for its valuation, as the stand-in keeps it; its detail as a valuation row opens it */
    private PriceCenterDetailActivity detail() {
        JSONObject task = new JSONObject();
        task.put("taskId", 7);
        task.put("brandName2", "奥迪");
        task.put("seriesName2", "A4L");
        task.put("models", "奥迪 A4L 2018款");
        task.put("asseStatus", 2);
        task.put("taskPriceStatus", 0);
        task.put("isCreateTestReport", 1);
        backend.table("tasks").add(task);
        return start(PriceCenterDetailActivity.class, new Intent().putExtra("fldId", 7).putExtra("tag", "采购估价明细"));
    }

    @Test
    public void offersTheValuationAndSharesIt() throws Exception {
        PriceCenterDetailActivity detail = detail();
        awaitText(detail, "估价");
        awaitText(detail, "采购估价明细"); // the title the row hands on
        assertTrue(((WebView) detail.findViewById(R.id.webviewDetail)).getUrl().contains("PurchaseValuationMingxi.html?fldId=7"));
        detail.findViewById(R.id.tvDetailBottom).performClick();
        Intent pricing = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssessPricingActivity.class.getName(), pricing.getComponent().getClassName());
        assertEquals(7, pricing.getIntExtra("taskId", 0));

        detail.findViewById(R.id.ivLeft).performClick();
        CommonShareDialog share = next(detail, CommonShareDialog.class);
        ShareSingleData data = (ShareSingleData) share.getIntent().getSerializableExtra("ShareSingleData");
        assertEquals("帮卖出价：奥迪 A4L 2018款", data.getTitle());
        assertEquals(1, backend.table("helpAssessShares").size());
    }

    @Test
    public void backFromALinkedPageReturnsToTheDetail() throws Exception {
        PriceCenterDetailActivity detail = detail();
        awaitText(detail, "估价");
        android.webkit.WebView page = webView(detail.findViewById(R.id.webviewDetail));
        String first = page.getUrl();
        // a volume key leaves the screen as it is
        detail.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(!detail.isFinishing());
        // a link of the page opens another one in it
        shadowOf(page).pushEntryToHistory(first);
        shadowOf(page).pushEntryToHistory("http://m.dealer-app.example/Html/Broker/Login.html");
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(first, page.getUrl());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void theFollowUpOfAValuedOrderKnowsItsInspectionAndStore() throws Exception {
        JSONObject task = new JSONObject();
        task.put("taskId", 7);
        task.put("asseStatus", 2);
        task.put("taskPriceStatus", 1); // valued: 跟进 rather than 估价
        task.put("isCreateTestReport", 1);
        task.put("assessmentID", "zhangsan");
        task.put("store", "101");
        backend.table("tasks").add(task);
        PriceCenterDetailActivity detail = start(PriceCenterDetailActivity.class, new Intent().putExtra("fldId", 7));
        awaitText(detail, "跟进");
        detail.findViewById(R.id.tvDetailBottom).performClick();
        Intent followUp = shadowOf(detail).getNextStartedActivity();
        // 成交 there asks for the inspection report the order has, and the model picker for its store
        assertEquals(1, followUp.getIntExtra("isCreateTestReport", 0));
        assertEquals("101", followUp.getStringExtra("subId"));
    }

    @Test
    public void theValuationShowsTheSeriesPurchasePriceRange() throws Exception {
        PriceCenterDetailActivity detail = detail();
        awaitText(detail, "估价");
        detail.findViewById(R.id.tvDetailBottom).performClick();
        // the one Audi A4L in stock (car 1) was bought at 18.5万
        AssessPricingActivity pricing = next(detail, AssessPricingActivity.class);
        awaitText(pricing, "18.5 - 18.5万");
        // in the row that opens the same cars
        assertNotNull(findText(pricing.findViewById(R.id.llCar), "18.5 - 18.5万"));
    }
}
