/*
 * Drives the screen through the platform WebView that the Tencent X5 WebView wraps. Robolectric's
 * WebView shadow reads the URLs loaded into it, and the test fires the page title callback itself.
 * The first half opens the screen from the Workbench tile. The second starts it with a generated
 * result URL and a tag.
 */
package com.beldetor.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.util.html.HtmlUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

/**
 * The financial service web screen: the Workbench's 我的分享 loads the offline page; on the
 * pushed 维保 result the title button follows the page (历史 runs the page's historyLocation()).
 */
public class FinancialServiceTest extends SignedInScreenTest {

    /**
     * The X5 view keeps the platform android.webkit.WebView as its first child, and the
     * Robolectric shadow is read from that inner view.
     */
    private static android.webkit.WebView inner(FinancialServiceActivity screen) {
        return (android.webkit.WebView) ((WebView) screen.findViewById(R.id.webviewDetail)).getChildAt(0);
    }

    @Test
    public void myShareLoadsItsPageAndTheVinResultGetsAHistoryButton() throws Exception {
        FinancialServiceActivity share = openTile("我的分享", FinancialServiceActivity.class);
        assertEquals("我的分享", ((TextView) share.findViewById(R.id.tvTitle)).getText().toString());
        // Only the path up to ? is checked; the query after it is left unchecked.
        assertTrue(shadowOf(inner(share)).getLastLoadedUrl().startsWith(HtmlUtils.ASSETS_FILE + "Html/MyShare/MyShareHome.html?"));

        Account account = LoginService.getCurrentUser(ctx);
        // Builds the 维保 result URL as the app does, from the signed-in account's fields, the "CJD"
        // value and a fixed VIN.
        String url = new WorkbenchHtmlModel(ctx).getWeiBaoResult(account.getUserName(), account.getBusinessCategory(),
                String.valueOf(account.getGroupID()), account.getRegionId(), account.getSubId(), "CJD", account.getUserId(), "LFV2A21K0K3000001");
        FinancialServiceActivity result = start(FinancialServiceActivity.class,
                new Intent().putExtra("url", url).putExtra("tag", "维保信息查询结果"));
        assertEquals("维保信息查询结果", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        android.webkit.WebView web = inner(result);
        // No page really runs, so the title the page would report, 维保查询, is pushed into the
        // WebChromeClient by hand; that title is what turns the right button into 历史.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "维保查询");
        TextView right = (TextView) result.findViewById(R.id.tvTitleRight);
        assertEquals("历史", right.getText().toString());
        right.performClick();
        // The click is expected to run the page function by loading it as a javascript: URL into
        // the inner WebView.
        assertEquals("javascript:historyLocation();", shadowOf(web).getLastLoadedUrl());
    }
}
