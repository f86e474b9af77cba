package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * W3: the titled web screen as a work order opens it: 寄售采购 (type 1008) loads its offline page,
 * 保存 runs the page's save(), and the page's go?back link closes the screen; 寄售审核 (1009); an
 * appraisal web form going back sends the refresh broadcasts the forms listen for.
 */
public class CommonHasTitleViewX5WebTest extends SignedInScreenTest {

    private static android.webkit.WebView inner(CommonHasTitleViewX5WebActivity screen) {
        return (android.webkit.WebView) ((WebView) screen.findViewById(R.id.webviewDetail)).getChildAt(0);
    }

    @Test
    public void consignmentSavesThroughThePageAndGoesBack() throws Exception {
        String url = new CWHtmlModel(ctx).getConsignmentBuyingHtmlURL("zhangsan", "7");
        CommonHasTitleViewX5WebActivity buying = start(CommonHasTitleViewX5WebActivity.class,
                new Intent().putExtra("type", 1008).putExtra("url", url));
        assertEquals("寄售采购", ((TextView) buying.findViewById(R.id.tvTitle)).getText().toString());
        android.webkit.WebView web = inner(buying);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(HtmlUtils.ASSETS_FILE + "Html/PurchaseManage/ConsignmentBuying.html?"));

        TextView save = (TextView) buying.findViewById(R.id.tvTitleRight);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        assertEquals("javascript:save();", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://go?back");
        assertTrue(buying.isFinishing());

        CommonHasTitleViewX5WebActivity audit = start(CommonHasTitleViewX5WebActivity.class,
                new Intent().putExtra("type", 1009).putExtra("url", url));
        assertEquals("寄售审核", ((TextView) audit.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void anAppraisalPageGoingBackTellsTheFormsToRefresh() throws Exception {
        final List<String> heard = new ArrayList<String>();
        IntentFilter filter = new IntentFilter("update_assess_status");
        filter.addAction("update_assess_more_status");
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        String url = new CWHtmlModel(ctx).getWorkTaskExternalTestingManageHtmlURLWithTaskId("7", 0);
        AssessWebFormActivity form = start(AssessWebFormActivity.class, new Intent().putExtra("url", url));
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) form.findViewById(R.id.webviewDetail)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://go?back");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("update_assess_status", "update_assess_more_status"), heard);
        assertTrue(form.isFinishing());
    }
}
