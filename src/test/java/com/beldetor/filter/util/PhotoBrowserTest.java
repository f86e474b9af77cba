/*
 * Checks the photo browser in two ways: opened directly with a tag, a comma-separated URL list and
 * a start index, and opened from a web page's custom link. The title shows the tag with the
 * 1-based position over the count, follows the pager, and finishes the screen when tapped. The web
 * test hands a link to the web view's client and expects the browser to open with the link's
 * images and index.
 */
package com.beldetor.filter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.activity.SignedInScreenTest;

import org.junit.Test;

/**
 * The beautified pictures' photo browser (tag, imgUrls, selectedIndex): opens on the chosen photo, counts as it pages,
 * the title closes it; a web page's photobrowser link opens it.
 */
public class PhotoBrowserTest extends SignedInScreenTest {

    @Test
    public void pagesThroughThePhotos() throws Exception {
        PhotoBrowserActivity browser = start(PhotoBrowserActivity.class, new Intent().putExtra("tag", "车辆照片")
                .putExtra("imgUrls", "car/1/1.jpg,car/1/2.jpg,car/1/3.jpg").putExtra("selectedIndex", 1));
        // The views are found by position in the content layout, title first and pager second, so
        // that layout order is part of the test.
        ViewGroup layout = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) layout.getChildAt(0);
        ViewPager pager = (ViewPager) layout.getChildAt(1);
        assertEquals(1, pager.getCurrentItem());
        // selectedIndex 1 is zero-based, so with three URLs the title reads 2/3.
        assertEquals("车辆照片(2/3)", title.getText().toString());
        // Moving the pager updates the title at once, here to 3/3.
        pager.setCurrentItem(2);
        assertEquals("车辆照片(3/3)", title.getText().toString());
        title.performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPagesLinkOpensItOnTheChosenPhoto() throws Exception {
        com.beldetor.activity.common.CommonX5WebViewActivity screen = start(com.beldetor.activity.common.CommonX5WebViewActivity.class,
                new Intent().putExtra("url", com.beldetor.util.html.HtmlUtils.ASSETS_FILE + "Html/RetailManage/RetailInfoManage.html?carid=1"));
        android.webkit.WebView web = webView(screen.getWindow().getDecorView());
        // Calling shouldOverrideUrlLoading directly imitates the page following the link. The part
        // after # carries images and selectedIndex, which become the browser's imgUrls extra and
        // its pager position.
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "beldetor://go?page=photobrowser#images=car/1/1.jpg,car/1/2.jpg&selectedIndex=1");
        PhotoBrowserActivity browser = next(screen, PhotoBrowserActivity.class);
        assertEquals("car/1/1.jpg,car/1/2.jpg", browser.getIntent().getStringExtra("imgUrls"));
        ViewGroup layout = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((ViewPager) layout.getChildAt(1)).getCurrentItem());
    }
}
