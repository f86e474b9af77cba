/*
 * Checks the offline HTML package path from end to end. SettingActivity downloads the package from
 * the Backend server and unpacks it into PathConst.rootHtmlPath. ChartActivity then loads its
 * report page from that copy, with session fields in the query.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.FileUtils;
import com.beldetor.util.html.HtmlUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The app fetches the offline HTML package from the server stand-in and unpacks it
 * where HtmlUtils.ASSETS_FILE points; a screen then loads its page there with the session fields.
 */
public class HtmlPackageTest extends SignedInScreenTest {

    @Test
    public void settingsFetchesThePackageAndTheChartLoadsItsPage() throws Exception {
        // Deleting the unpacked tree first makes the shown version 0 and forces a real download.
        // Without it, files left from an earlier run would pass the file checks.
        FileUtils.deleteDirectory(new File(PathConst.rootHtmlPath));
        final File chart = new File(PathConst.rootHtmlPath, "Html/ReportForm/ChartMingxi.html");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        final TextView version = (TextView) setting.findViewById(R.id.tvHtmlVersionName);
        assertEquals("0", version.getText().toString());
        setting.findViewById(R.id.rlHtmlVersion).performClick();
        // The version text turning to 1 marks the package as unpacked; the file reads below depend
        // on it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(version.getText().toString());
            }
        });
        String page = new String(Files.readAllBytes(chart.toPath()), "UTF-8");
        assertTrue(page.contains("function save()"));
        assertTrue(new File(PathConst.rootHtmlPath, "Html/PurchaseManage/PurchaseCluesMingxi.html").exists());

        ChartActivity screen = start(ChartActivity.class, new Intent());
        WebView web = (WebView) screen.findViewById(R.id.webviewDetail);
        Uri url = Uri.parse(shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastLoadedUrl());
        // Only the scheme and path are compared, so the query string is left to the checks below.
        // The path must also name a file that exists.
        assertEquals(HtmlUtils.ASSETS_FILE + "Html/ReportForm/ChartMingxi.html",
                url.getScheme() + "://" + url.getPath());
        assertTrue(new File(url.getPath()).exists());
        Account account = LoginService.getCurrUser(ctx);
        assertEquals(account.getSessionId(), url.getQueryParameter("sessionid"));
        assertEquals(account.getUserId(), url.getQueryParameter("userid"));
        assertEquals(account.getRegionId(), url.getQueryParameter("regionId"));
    }
}
