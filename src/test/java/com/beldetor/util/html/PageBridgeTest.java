package com.beldetor.util.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.common.VehicleWebFormActivity;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * W2: the page bridge of the X5 web screens (here the vehicle web form): the beldetor object and
 * the beldetor:// links (tips, go?url to another web screen, voice into the page's callback,
 * go?back), tel:.
 */
public class PageBridgeTest extends SignedInScreenTest {

    @Test
    public void thePageLinksReachTheApp() throws Exception {
        String page = HtmlUtils.formatHtmlUrl(ctx, "Html/VehicleDetection/VehicleInformationDetail.html?carId=%s", "1");
        VehicleWebFormActivity screen = start(VehicleWebFormActivity.class, new Intent().putExtra("url", page).putExtra("tag", "车辆信息"));
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) screen.findViewById(R.id.webviewDetail)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        BeldetorJavaInterface beldetor = (BeldetorJavaInterface) shadowOf(web).getJavascriptInterface("beldetor");
        assertEquals(ctx.getString(R.string.host), beldetor.getHost());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "beldetor://tips:已保存"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        client.shouldOverrideUrlLoading(web, "beldetor://go?url=Html/RetailManage/CustomerDemand.html?pid=3");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonX5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HtmlUtils.ASSETS_FILE + "Html/RetailManage/CustomerDemand.html?pid=3", next.getStringExtra("url"));

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        client.shouldOverrideUrlLoading(web, "tel:10086");
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        client.shouldOverrideUrlLoading(web, "beldetor://voice?callback=fillRemark");
        AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("语音输入", shadowOf(voice).getTitle().toString());
        ((EditText) shadowOf(voice).getView()).setText("车况良好");
        voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:fillRemark('车况良好')", shadowOf(web).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "beldetor://go?back");
        assertTrue(screen.isFinishing());
    }
}
