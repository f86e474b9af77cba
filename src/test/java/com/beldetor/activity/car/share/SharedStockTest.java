/*
 * Tests the shared-stock list opened from the workbench tile. It covers sorting by price,
 * filtering, opening a car's detail, and sharing the whole list or only ticked cars. The share
 * dialog is an activity, so each share check reads the started intent. It then looks the stored
 * share up in the fake backend by its shareId. Prices are written to the backend's cars before the
 * list opens, and plates reads the adapter's rows to compare their order.
 */
package com.beldetor.activity.car.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.view.CommonShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Browse the shared stock (Workbench 共享库存), share all of it, share the ticked cars.
 */
public class SharedStockTest extends SignedInScreenTest {

    private void price(int carId, float price) {
        // Stores fldSalesPrice as a float on the backend car, before any screen loads it.
        backend.find("cars", "carId", carId).put("fldSalesPrice", price);
    }

    private static List<String> plates(ShareInventoryActivity screen) {
        List<String> plates = new ArrayList<String>();
        // Reads the adapter's current rows in display order, casting each to SaleWorkSelectCar to
        // get its plate.
        for (Object car : screen.adapter.getmDatas())
            plates.add(((SaleWorkSelectCar) car).getFldPlate());
        return plates;
    }

    @Test
    public void browsesFiltersSortsAndOpensACar() throws Exception {
        // Cars 3, 4 and 5 are priced 18, 12.5 and 30. 沪A12345 falls between 18 and 30 in the order
        // checked below.
        price(3, 18f);
        price(4, 12.5f);
        price(5, 30f);
        final ShareInventoryActivity list = openTile("共享库存", ShareInventoryActivity.class);
        awaitText(list, "共4辆");
        assertEquals(4, list.adapter.getmDatas().size());

        // 价格: cheapest first, then dearest first
        android.view.ViewGroup sortStrip = (android.view.ViewGroup) list.findViewById(R.id.llSort);
        // The sort bar is the last child of llSort, and its item 1 sorts by price. The first tap
        // sorts ascending and a second tap reverses the order.
        android.widget.GridView sortBar = (android.widget.GridView) sortStrip.getChildAt(sortStrip.getChildCount() - 1);
        sortBar.performItemClick(null, 1, 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ascending order is 浙A44444 at 12.5, 沪C33333 at 18, then 沪A12345, then 京A55555 at
                // 30.
                return plates(list).equals(Arrays.asList("浙A44444", "沪C33333", "沪A12345", "京A55555"));
            }
        });
        sortBar.performItemClick(null, 1, 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return plates(list).equals(Arrays.asList("京A55555", "沪A12345", "沪C33333", "浙A44444"));
            }
        });

        // 筛选: 销售定价状态 已定价
        java.lang.reflect.Field field = ShareInventoryActivity.class.getDeclaredField("selectHelper");
        // selectHelper is private. Its popup window's content view holds the header list, the
        // value list and the commit button.
        field.setAccessible(true);
        View filters = ((SelectHelper) field.get(list)).window.getContentView();
        ListView headers = (ListView) filters.findViewById(R.id.lvSelectorHeader);
        // The filter is chosen by fixed positions in the header and value lists, so changing the
        // order of those lists changes which filter is applied.
        headers.performItemClick(null, 7, 7);
        ExpandableListView values = (ExpandableListView) filters.findViewById(R.id.expandableListView);
        values.performItemClick(null, 2, 2);
        filters.findViewById(R.id.btnCommit).performClick();
        awaitText(list, "共2辆");
        // Two cars remain, with 沪A12345 still ahead of 沪C33333.
        assertEquals(Arrays.asList("沪A12345", "沪C33333"), plates(list));

        // a car opens its detail (1013), whose 分享 shares that car
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 10000);
        // Position 1 is 沪C33333, car 3, so the detail receives carId 3 and a url containing 3.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        final CWSharingVehicleDetailActivity detail = next(list, CWSharingVehicleDetailActivity.class);
        assertEquals(1013, detail.getIntent().getIntExtra("type", 0));
        assertEquals(3, detail.getIntent().getIntExtra("carId", 0));
        assertTrue(detail.getIntent().getStringExtra("url").contains("3"));
        // Waits for the latest dialog, the detail's loading dialog, to close before tapping share.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
            }
        });
        detail.findViewById(R.id.ivLeft).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), share.getComponent().getClassName());
        // The share dialog receives the car under "CarId", with a capital C.
        assertEquals(3, share.getIntExtra("CarId", 0));
    }

    @Test
    public void sharesTheWholeSharedStock() throws Exception {
        ShareInventoryActivity list = openTile("共享库存", ShareInventoryActivity.class);
        awaitText(list, "共4辆");
        assertTrue(findText(list.findViewById(R.id.tvShareList), "分享").isShown());
        assertTrue(findText(list.findViewById(R.id.tvShareMultiCarList), "多车分享").isShown());
        list.findViewById(R.id.tvShareList).performClick();
        // The share dialog starts only after the share request is answered, so the test waits for
        // it.
        CommonShareDialog dialog = awaitNext(list, CommonShareDialog.class);
        ShareSingleData data = (ShareSingleData) dialog.getIntent().getSerializableExtra("ShareSingleData");
        assertEquals("list", dialog.getIntent().getStringExtra("ShareType"));
        JSONObject stored = backend.find("shares", "shareId", data.getShareId());
        // The ids are sorted before comparing so that only the set matters: all four shared cars,
        // 1, 3, 4 and 5.
        assertEquals("1,3,4,5", sorted(stored.getString("carIds")));
    }

    @Test
    public void sharesTheTickedCarsAndRefusesNone() throws Exception {
        ShareInventoryActivity list = openTile("共享库存", ShareInventoryActivity.class);
        list.findViewById(R.id.tvShareMultiCarList).performClick();
        final ShareInventoryListActivity pick = next(list, ShareInventoryListActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pick.adapter.getmDatas().size() == 4;
            }
        });
        assertTrue(findText(pick.findViewById(R.id.btnNext), "下一步").isShown());
        pick.findViewById(R.id.btnNext).performClick();
        // Pressing next with nothing ticked is refused with a toast.
        assertEquals("请选择需要分享的车！", ShadowToast.getTextOfLatestToast());

        // tick the first two rows
        for (int i = 0; i < 2; i++) {
            // Layout is forced on each pass, so the row at index i exists before its checkbox is
            // clicked.
            pick.recyclerView.measure(0, 0);
            pick.recyclerView.layout(0, 0, 1000, 5000);
            pick.recyclerView.getChildAt(i).findViewById(R.id.cbCheck).performClick();
        }
        pick.findViewById(R.id.btnNext).performClick();
        CommonShareDialog dialog = awaitNext(pick, CommonShareDialog.class);
        ShareSingleData data = (ShareSingleData) dialog.getIntent().getSerializableExtra("ShareSingleData");
        // The expected ids are the first two rows' car ids joined in row order, and they must
        // match the stored string exactly.
        String ids = ((SaleWorkSelectCar) pick.adapter.getmDatas().get(0)).getFldCarID() + ","
                + ((SaleWorkSelectCar) pick.adapter.getmDatas().get(1)).getFldCarID();
        assertEquals(ids, backend.find("shares", "shareId", data.getShareId()).getString("carIds"));
    }

    @Test
    public void theOlderDetailLoadsTheCarAndSharesIt() throws Exception {
        // The older detail takes the car from "id", not "carId", along with type 1013.
        CWCarDetailActivity detail = start(CWCarDetailActivity.class, new Intent().putExtra("id", 4).putExtra("type", 1013));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
            }
        });
        detail.findViewById(R.id.tvTitleRight).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), share.getComponent().getClassName());
        assertEquals(4, share.getIntExtra("CarId", 0));
        // The loaded detail itself is passed to the share dialog as the serialized CarDetail.
        assertEquals("大众帕萨特 2019款 330TSI", ((com.beldetor.entity.car.CarDetail) share.getSerializableExtra("CarDetail")).getFldCarName());
    }

    private static String sorted(String ids) {
        // Sorts the ids as strings, which orders single-digit ids numerically; for example
        // "4,1,5,3" becomes "1,3,4,5".
        String[] parts = ids.split(",");
        Arrays.sort(parts);
        return android.text.TextUtils.join(",", parts);
    }

    /** Lets the looper run until the screen starts the given one; answers it started */
    private static <T extends android.app.Activity> T awaitNext(final android.app.Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the started intent queued, so next can still take it after the wait.
                started[0] = shadowOf(from).peekNextStartedActivity();
                return started[0] != null;
            }
        });
        return next(from, type);
    }
}
