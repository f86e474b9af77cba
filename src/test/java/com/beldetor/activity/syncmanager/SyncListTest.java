/*
 * Covers the vehicle sync list and the two screens it leads to, against a fake backend with four
 * cars. The list screen is filtered by status tab, keyword and region, and a row opens its car.
 * The results screen splits one car's platforms into succeeded and failed rows. Publishing goes
 * through the photo and description screen first, then the platform choice, and writes publish
 * rows. The awaitPlates helper polls the adapter data, so each step waits for the asynchronous
 * reload before asserting.
 */
package com.beldetor.activity.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.adapter.vehiclesync.VehicleSynListAdapter;
import com.beldetor.entity.vehiclesync.SyncCarModel;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.library.util.SearchEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The sync list (Workbench 同步管理): keyword, the status tabs, region; a row opens the car. A car's
 * results; publishing a car (同步: its photos and description, then the ticked platforms).
 */
public class SyncListTest extends SignedInScreenTest {

    /**
     * Passes only when the adapter's plates equal the given ones in the same order, so every call
     * checks both the content and the order of the rows.
     */
    private static void awaitPlates(final RecyclerView list, final String... plates) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<String>();
                for (Object car : ((VehicleSynListAdapter) list.getAdapter()).getmDatas())
                    shown.add(((SyncCarModel) car).getPlate());
                return shown.equals(Arrays.asList(plates));
            }
        });
    }

    @Test
    public void filtersByKeywordStatusAndRegionThenOpensACar() throws Exception {
        // The cached region list is cleared and reloaded, and the test waits until it is filled,
        // so the region filter later has data to show.
        ValueConst.UserRegionSubInfos = null;
        new CommonInfoHelper(ctx).checkSelectorRegionSubs(false);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ValueConst.UserRegionSubInfos != null;
            }
        });
        final SynchronousListActivity sync = openTile("同步管理", SynchronousListActivity.class);
        RecyclerView list = (RecyclerView) sync.findViewById(R.id.recyclerView);
        awaitPlates(list, "京A55555", "浙A44444", "沪C33333", "沪A12345");
        awaitText(sync, "成功同步2次");
        // onResume asked for the same page again: its answer comes before the first tab is picked
        final long settled = System.currentTimeMillis() + 500;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > settled;
            }
        });

        // Each tab reloads the list. A car may appear under more than one tab: 沪A12345 shows both
        // as failed and as synced.
        sync.findViewById(R.id.rbToBeSyn).performClick();
        awaitPlates(list, "京A55555", "浙A44444");
        sync.findViewById(R.id.rbSynFailure).performClick();
        awaitPlates(list, "沪A12345");
        sync.findViewById(R.id.rbHaveSyn).performClick();
        awaitPlates(list, "沪C33333", "沪A12345");
        sync.findViewById(R.id.rbAll).performClick();
        awaitPlates(list, "京A55555", "浙A44444", "沪C33333", "沪A12345");

        SearchEditText search = (SearchEditText) sync.findViewById(R.id.etSeach);
        // Car 4 loses its plate for the keyword search, so the search must cope with a car that
        // has no plate. The plate is put back afterwards so the later lists show it again.
        com.alibaba.fastjson.JSONObject unplated = backend.find("cars", "carId", 4); // the car form lets a car in without its plate
        Object plate = unplated.remove("plate");
        search.setText("宝马");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitPlates(list, "沪C33333");
        unplated.put("plate", plate);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitPlates(list, "京A55555", "浙A44444", "沪C33333", "沪A12345");

        // region 华东大区 from the filter window
        java.lang.reflect.Field field = SynchronousListActivity.class.getDeclaredField("selectHelper");
        field.setAccessible(true);
        View filters = ((SelectHelper) field.get(sync)).window.getContentView();
        ((android.widget.ListView) filters.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 0, 0);
        ((ExpandableListView) filters.findViewById(R.id.expandableListView)).performItemClick(null, 1, 1);
        filters.findViewById(R.id.btnCommit).performClick();
        // The first region drops 京A55555 and keeps the other three cars in their previous order.
        awaitPlates(list, "浙A44444", "沪C33333", "沪A12345");

        // findViewHolderForAdapterPosition returns null until the RecyclerView has been measured
        // and laid out, which is why every test here lays it out before clicking a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(sync).getNextStartedActivity();
        // After the region filter, row 0 is the car with id 4.
        assertEquals(4, opened.getIntExtra("id", 0));
    }

    @Test
    public void showsACarsResultsOnePlatformARow() throws Exception {
        final SynchronousListActivity sync = openTile("同步管理", SynchronousListActivity.class);
        RecyclerView list = (RecyclerView) sync.findViewById(R.id.recyclerView);
        awaitPlates(list, "京A55555", "浙A44444", "沪C33333", "沪A12345");
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        // Row 3 is the last car, and its detail link opens the results screen for carId 1.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvShowDetail).performClick();
        final SyncDetailActivity detail = next(sync, SyncDetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("carId", 0));
        awaitText(detail, "瓜子二手车");
        ListView succeeded = (ListView) detail.findViewById(R.id.lvSelectCarList);
        ListView failed = (ListView) detail.findViewById(R.id.lvSelectCarListFail);
        // Each list holds one platform row for this car.
        assertEquals(1, succeeded.getAdapter().getCount());
        assertEquals("二手车之家", ((TextView) succeeded.getAdapter().getView(0, null, succeeded).findViewById(R.id.tvName)).getText().toString());
        assertEquals(1, failed.getAdapter().getCount());
    }

    @Test
    public void publishesACarToTheTickedPlatforms() throws Exception {
        final SynchronousListActivity sync = openTile("同步管理", SynchronousListActivity.class);
        RecyclerView list = (RecyclerView) sync.findViewById(R.id.recyclerView);
        awaitPlates(list, "京A55555", "浙A44444", "沪C33333", "沪A12345");
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        // Row 1 is the car with id 4. Its sync link opens the photo and description step.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSync).performClick();
        final SyncCarPictureActivity pictures = next(sync, SyncCarPictureActivity.class);
        final EditText description = (EditText) pictures.findViewById(R.id.etDescription);
        final GridView photos = (GridView) pictures.findViewById(R.id.gridView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid fills asynchronously with the car's four photos.
                return photos.getAdapter().getCount() == 4;
            }
        });
        description.setText("一手车，全程4S店保养");
        pictures.findViewById(R.id.tvTitleRight).performClick();
        final SyncPictureActivity publish = next(pictures, SyncPictureActivity.class);
        // Moving on saves the description and the first photo path into the car's publish model.
        assertEquals("一手车，全程4S店保养", backend.find("carPublishModels", "carID", 4).getString("carDescription"));
        assertEquals("car/4/1.jpg", backend.find("carPublishModels", "carID", 4).getString("pic1"));

        final ListView platforms = (ListView) publish.findViewById(R.id.lvSelectCarList);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return platforms.getAdapter().getCount() == 3;
            }
        });
        awaitText(publish, "浙A44444 | 2019-05-01上牌 | 3.5万公里");
        for (int id : new int[]{R.id.tvShowDetail, R.id.tvImagesUpload, R.id.tvMore})
            assertTrue(((TextView) publish.findViewById(id)).getText().length() > 0 && publish.findViewById(id).isShown());
        publish.findViewById(R.id.tvImagesUpload).performClick();
        // Publishing with no platform ticked is refused.
        assertEquals("请选择发布平台！", ShadowToast.getTextOfLatestToast());
        // Ticking happens on views built directly from the adapter, so only the first two
        // platforms are selected.
        for (int i = 0; i < 2; i++)
            platforms.getAdapter().getView(i, null, platforms).findViewById(R.id.ivCheck).performClick();
        publish.findViewById(R.id.tvImagesUpload).performClick();
        awaitToast("发布成功！");
        // Each ticked platform yields one successful publish row for car 4, so the expected count
        // is two.
        int published = 0;
        for (com.alibaba.fastjson.JSONObject row : backend.table("carPublishes"))
            published += row.getIntValue("carId") == 4 && row.getIntValue("isPublishSuccess") == 1 ? 1 : 0;
        assertEquals(2, published);
        // The newest publish row carries the account id in otherParms.
        String dealer = backend.table("carPublishes").get(backend.table("carPublishes").size() - 1).getString("otherParms");
        assertTrue(dealer, dealer.contains("zhangsan"));
        assertEquals("car/4/certificate.jpg", backend.table("carPublishes").get(backend.table("carPublishes").size() - 1)
                .getString("originalCertificate")); // the car's registration photo goes along

        publish.findViewById(R.id.tvMore).performClick();
        Intent binding = shadowOf(publish).getNextStartedActivity();
        // The more link starts a screen whose url extra must point at the third-platform page with
        // groupid 1.
        assertTrue(binding.getStringExtra("url"), binding.getStringExtra("url").contains("/carwinsthirdplatform/?groupid=1"));
    }
}
