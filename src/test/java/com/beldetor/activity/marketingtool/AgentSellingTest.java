/*
 * Checks the broker help-sell page by feeding two custom-scheme links straight to its web view's
 * client instead of rendering the HTML. The settings request is started and the test waits for its
 * callback before the page is created, so the page is built only after that load has reported. The
 * loginAddress link must start the share dialog with the broker login URL as an extra. The
 * MyBrokerStatistics link must open the statistics screen, whose own web view carries the broker
 * id and name taken from the link's query.
 */
package com.beldetor.activity.marketingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Broker help-sell (the hub's 经纪人帮卖): the page's links share the broker login address and
 * open a broker's statistics.
 */
public class AgentSellingTest extends SignedInScreenTest {

    @Test
    public void sharesTheLoginAddressAndOpensABrokersStatistics() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the enclosing method can
        // read, because a captured local must be final and so cannot be reassigned.
        final boolean[] loaded = new boolean[1];
        new AllSettingDataUtil(ctx).getAllSettings(ctx, false, new CommonInfoHelper.CommonCallback<List<com.beldetor.entity.AllSetting>>() {
            @Override
            public void report(ResponseInfo<List<com.beldetor.entity.AllSetting>> callBack) {
                loaded[0] = true;
            }
        });
        // The condition turns true only once the settings callback has run, so the screen below
        // starts after that load.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded[0];
            }
        });
        CWMTAgentSellingActvity selling = start(CWMTAgentSellingActvity.class, new Intent());
        WebView page = (WebView) selling.findViewById(R.id.wvDetail);
        assertTrue(page.getUrl(), page.getUrl().contains("Html/AgentHelpSell/AgentHelpSell.html"));
        // The wrapping WebView's first child is cast to the platform android.webkit.WebView, whose
        // Robolectric shadow exposes the client the page installed.
        android.webkit.WebView inner = (android.webkit.WebView) page.getChildAt(0);

        // Calling shouldOverrideUrlLoading directly stands for a tap on a link, and the share
        // dialog is then taken as the next started activity.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "beldetor://gopage?page=loginAddress");
        Intent share = shadowOf(selling).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), share.getComponent().getClassName());
        assertEquals("loginAddress", share.getStringExtra("ShareType"));
        assertEquals("http://m.dealer-app.example/Html/Broker/Login.html?groupid=1", share.getStringExtra("buyHelpAssessLoginUrl"));

        // The broker name travels as raw Chinese text in the query, and the statistics page URL is
        // expected to contain it unchanged.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner,
                "beldetor://gopage?page=MyBrokerStatistics&brokerUserId=2&brokerUserName=王五");
        CWMTUserAgentSellingDetailActvity statistics = next(selling, CWMTUserAgentSellingDetailActvity.class);
        assertEquals("2", statistics.getIntent().getStringExtra("brokerUserId"));
        String url = ((WebView) statistics.findViewById(R.id.webviewDetail)).getUrl();
        assertTrue(url, url.contains("Html/AgentHelpSell/MyBrokerStatistics.html?brokerUserId=2&brokerUserName=王五"));
    }
}
