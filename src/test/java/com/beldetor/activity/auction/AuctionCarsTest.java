/*
 * Filters the auction car list by status tab and keyword, then takes one car through its detail's
 * first action. It checks that the backend stores the new status and that the detail and the list
 * reflect it. The list loads asynchronously, so each check of its content waits in awaitPlates
 * until the shown plates match.
 */
package com.beldetor.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.entity.auction.CWAuctionData;
import com.beldetor.library.util.SearchEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The auction cars (Workbench 发拍车辆): keyword and status tabs; acting on a result from a
 * car's detail: the server's buttons, the new status sticks and the list shows it.
 */
public class AuctionCarsTest extends SignedInScreenTest {

    /**
     * Waits until the list's plates equal the given ones in the same order; extra, missing or
     * reordered cars keep it waiting.
     */
    private static void awaitPlates(final ListView list, final String... plates) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<String>();
                for (int i = 0; i < list.getAdapter().getCount(); i++)
                    shown.add(((CWAuctionData) list.getAdapter().getItem(i)).getPlate());
                // A list comparison, so the order in which the server sorts the cars is part of
                // what is tested.
                return shown.equals(Arrays.asList(plates));
            }
        });
    }

    @Test
    public void filtersThenWinsAndCompletesAnAuction() throws Exception {
        CWAuctionCarListActivity cars = openTile("发拍车辆", CWAuctionCarListActivity.class);
        assertEquals("auction", cars.getIntent().getStringExtra("type"));
        ListView list = (ListView) cars.findViewById(R.id.lvCluesList);
        awaitPlates(list, "浙A44444", "沪C33333");

        // The bidding tab leaves one of the two seeded cars, and 全部 brings both back.
        cars.findViewById(R.id.tvBidding).performClick();
        awaitPlates(list, "沪C33333");
        cars.findViewById(R.id.tvAll).performClick();
        awaitPlates(list, "浙A44444", "沪C33333");
        SearchEditText search = (SearchEditText) cars.findViewById(R.id.etSeach);
        search.setText("宝马");
        // The search runs on the keyboard's search action rather than on text change, so the
        // action is fired by hand after the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitPlates(list, "沪C33333");

        shadowOf(list).performItemClick(0);
        CWAuctionDetailActivity detail = next(cars, CWAuctionDetailActivity.class);
        // The detail receives the chosen car's id, 3, as carId.
        assertEquals(3, detail.getIntent().getIntExtra("carId", 0));
        awaitText(detail, "流拍");
        assertEquals("中标", ((android.widget.TextView) detail.findViewById(R.id.tvFirstAction)).getText().toString());
        // The action labels come from the server's answer, which is why the test first waits for
        // 流拍. While actions are offered, the bottom bar stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tvBottom).getVisibility());

        detail.findViewById(R.id.tvFirstAction).performClick();
        awaitAlert("是否进行中标操作？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAlert("中标成功！");
        // After the confirmed win, the backend row for car 3 holds status 7.
        assertEquals(7, backend.find("auctionCars", "fldCarID", 3).getIntValue("status"));
        awaitText(detail, "交易成功");
        // Once the car shows 交易成功, its action bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.layoutAction).getVisibility());

        cars.findViewById(R.id.tvOver).performClick();
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The 结束 tab with an empty keyword lists both cars again, including the one whose status
        // just changed.
        awaitPlates(list, "浙A44444", "沪C33333");
    }
}
