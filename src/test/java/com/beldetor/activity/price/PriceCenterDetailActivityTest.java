package com.beldetor.activity.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.assess.AssessPricingActivity;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.view.CommonShareDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

/** F3: a valuation's detail as a valuation row opens it; 估价 and 帮卖分享 */
public class PriceCenterDetailActivityTest extends SignedInScreenTest {

    @Test
    public void offersTheValuationAndSharesIt() throws Exception {
        JSONObject task = new JSONObject();
        task.put("taskId", 7);
        task.put("carModel", "奥迪A6L 2018款");
        task.put("asseStatus", 2);
        task.put("taskPriceStatus", 0);
        task.put("isCreateTestReport", 1);
        backend.table("tasks").add(task);

        PriceCenterDetailActivity detail = start(PriceCenterDetailActivity.class,
                new Intent().putExtra("fldId", 7).putExtra("tag", "采购估价明细"));
        awaitText(detail, "估价");
        assertTrue(((WebView) detail.findViewById(R.id.webviewDetail)).getUrl().contains("PurchaseValuationMingxi.html?fldId=7"));
        detail.findViewById(R.id.tvDetailBottom).performClick();
        Intent pricing = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssessPricingActivity.class.getName(), pricing.getComponent().getClassName());
        assertEquals(7, pricing.getIntExtra("taskId", 0));

        detail.findViewById(R.id.ivLeft).performClick();
        CommonShareDialog share = next(detail, CommonShareDialog.class);
        ShareSingleData data = (ShareSingleData) share.getIntent().getSerializableExtra("ShareSingleData");
        assertEquals("帮卖出价：奥迪A6L 2018款", data.getTitle());
        assertEquals(1, backend.table("helpAssessShares").size());
    }
}
