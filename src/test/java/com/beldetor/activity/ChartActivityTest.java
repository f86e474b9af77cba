/*
 * Opens the Report screen as the signed-in test user and checks that the report page URL carries
 * the user's region, store and report rights. It then drives 刷新 and the edit and 完成 flow through
 * the Robolectric WebView shadow.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.beldetor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * The Report tab: the report page for the user's region, store and report rights; edit mode,
 * 完成 and 刷新.
 */
public class ChartActivityTest extends SignedInScreenTest {

    @Test
    public void loadsTheReportPageAndRunsItsEditMode() throws Exception {
        ChartActivity chart = start(ChartActivity.class, new Intent());
        // The shadow is taken from the first child of the webviewDetail container, because that is
        // where the page loads are recorded.
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) chart.findViewById(R.id.webviewDetail)).getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.contains("Html/ReportForm/ChartMingxi.html?regionId=1&regionName=华东大区&subId=101"
                + "&rights=10001_btn111,10001_btn112,10001_btn113,10001_btn114,10001_btn115,10001_btn116,10001_btn117"));

        findText(chart.getWindow().getDecorView(), "刷新").performClick();
        assertEquals(1, shadow.getReloadInvocations());

        // the page asks for edit mode; 完成 saves all
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "beldetor://report?edit=1"));
        // After the client has taken the edit URL, 完成 is found and tapped, and its save shows up
        // as the javascript URL loaded last.
        findText(chart.getWindow().getDecorView(), "完成").performClick();
        assertEquals("javascript:saveall()", shadow.getLastLoadedUrl());
    }
}
