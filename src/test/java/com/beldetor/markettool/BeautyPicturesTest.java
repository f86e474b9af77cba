/*
 * Follows the beautified-picture flow for share type 1. It goes from the four-car list to a car's
 * data source screen, into the template mall, through a theme's photo browser and back with the
 * chosen template, and ends with a WEIXIN share. Results are handed between screens by hand with
 * receiveResult, each built from the finished screen's result code and intent, so these steps must
 * run in this order. A second test finds the first car whose backend price is not above zero and
 * checks that it is shown and shared as unpriced.
 */
package com.beldetor.markettool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.library.view.picturebeautifulshare.entity.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * Beautified pictures (the hub's 美图分享, ShareInfo 1): a car's photos, the template mall from
 * the server, a theme's templates browsed and one used, then shared.
 */
public class BeautyPicturesTest extends SignedInScreenTest {

    @Test
    public void picksATemplateFromTheMall() throws Exception {
        final CWMTBeautyListActvity cars = start(CWMTBeautyListActvity.class, new Intent().putExtra("ShareInfo", 1));
        final ListView list = (ListView) cars.findViewById(R.id.lvList);
        // Waiting for exactly four rows ties the test to the four cars this list loads.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        // The click goes to the row's main layout, not to a ListView item click, to open the car.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layoutMain).performClick();
        CWMTBeautifulPictureDataSourceActivity source = next(cars, CWMTBeautifulPictureDataSourceActivity.class);
        ShareInfo info = (ShareInfo) source.getIntent().getSerializableExtra(ShareInfo.SHARE_INFO);
        // The chosen car arrives with a single image URL in its share info.
        assertEquals(1, info.getShareImageUrls().size());

        GridView photos = (GridView) source.findViewById(R.id.gridView);
        // Tapping the first photo opens the template mall.
        shadowOf(photos).performItemClick(0);
        final CWMTBeautifulPictureThemeMallActivity mall = next(source, CWMTBeautifulPictureThemeMallActivity.class);
        final RecyclerView themes = (RecyclerView) mall.findViewById(R.id.recyclerView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return themes.getAdapter().getItemCount() == 3;
            }
        });
        // Letting the main looper run for 300 ms and then measuring and laying out the list by
        // hand gives the RecyclerView real child views; without them
        // findViewHolderForAdapterPosition finds no holder.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        themes.measure(0, 0);
        themes.layout(0, 0, 1000, 10000);
        // The theme at position 1 holds its own template list, which is laid out at 2000 by 500 so
        // that its first template has a view to click.
        RecyclerView templates = (RecyclerView) themes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rvTemplates);
        templates.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(500, android.view.View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 2000, 500);
        templates.getChildAt(0).performClick();

        // The request is peeked rather than taken, so next() can still open the browser and the
        // request intent can later be reused to deliver its result.
        ShadowActivity.IntentForResult toBrowser = shadowOf(mall).peekNextStartedActivityForResult();
        CWMTBeautifulPicturePhotoBrowserActivity browser = next(mall, CWMTBeautifulPicturePhotoBrowserActivity.class);
        assertEquals(1, browser.getIntent().getIntExtra("typeId", 0));
        assertEquals(0, browser.getIntent().getIntExtra("selectedIndex", -1));
        // The theme's template images arrive joined with | and ending in a trailing |.
        assertEquals("beauty/11.jpg|beauty/12.jpg|", browser.getIntent().getStringExtra("imgUrls"));
        // swiped on to the theme's second template, 使用 takes that one
        ((android.support.v4.view.ViewPager) browser.findViewById(R.id.viewPager)).setCurrentItem(1);
        browser.findViewById(R.id.tvTitleRight).performClick();
        // The browser returns the pager's position, 1, as selectedIndex.
        assertEquals(1, shadowOf(browser).getResultIntent().getIntExtra("selectedIndex", -1));
        shadowOf(mall).receiveResult(toBrowser.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        // The mall turns index 1 into template id 12, the second image beauty/12.jpg, and passes
        // on typeId 1.
        assertEquals(12, shadowOf(mall).getResultIntent().getIntExtra("selectedBeautyId", -1));
        assertEquals(1, shadowOf(mall).getResultIntent().getIntExtra("typeId", 0));

        // back on the picture: the share sheet with the car's text and the picked photo
        shadowOf(source).receiveResult(new Intent(source, CWMTBeautifulPictureThemeMallActivity.class),
                shadowOf(mall).getResultCode(), shadowOf(mall).getResultIntent());
        // WEIXIN is chosen on the sheet; the shared text must start with the car model label and
        // carry an image.
        choose("WEIXIN");
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertTrue(shared.getText(), shared.getText().startsWith("【车辆型号】"));
        assertTrue(shared.getMedia() instanceof UMImage);
    }

    @Test
    public void anUnpricedCarShowsAndSharesAsUnpriced() throws Exception {
        final CWMTBeautyListActvity cars = start(CWMTBeautyListActvity.class, new Intent().putExtra("ShareInfo", 1));
        final ListView list = (ListView) cars.findViewById(R.id.lvList);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        // The scan stops at the first row whose car has a backend fldSalesPrice of zero or less.
        int unpriced = 0; // the first car that was never priced
        while (backend.find("cars", "carId", ((com.beldetor.markettool.entity.CWMTMarketingShareCare) list.getAdapter()
                .getItem(unpriced)).getFldCarID()).getFloatValue("fldSalesPrice") > 0)
            unpriced++;
        android.view.View row = list.getAdapter().getView(unpriced, null, list);
        assertEquals("未定价", ((android.widget.TextView) row.findViewById(R.id.tvPrice)).getText().toString());
        row.findViewById(R.id.layoutMain).performClick();
        ShareInfo info = (ShareInfo) next(cars, CWMTBeautifulPictureDataSourceActivity.class).getIntent().getSerializableExtra(ShareInfo.SHARE_INFO);
        // The unpriced label reaches the share info both as the price and inside the details line.
        assertEquals("未定价", info.getCarPrice());
        assertTrue(info.getShareDetails(), info.getShareDetails().contains("【车辆价格】未定价"));
    }
}
