/*
 * Checks CWCarAuctionListActivity for car 1. It waits for two sessions, narrows the list to one
 * with a search, and checks that submitting with nothing ticked only toasts. It then ticks the
 * session and expects 提交成功, a finishing screen and the car's id in that backend session.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.entity.newcar.CarAuctionSession;
import com.beldetor.library.util.SearchEditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Add a car to an auction session (carId): the open sessions, a search, none picked is
 * refused, then 提交成功 and the session holds the car.
 */
public class AuctionSessionJoinTest extends SignedInScreenTest {

    @Test
    public void joinsThePickedSession() throws Exception {
        final CWCarAuctionListActivity sessions = start(CWCarAuctionListActivity.class, new Intent().putExtra("carId", 1));
        final ListView list = (ListView) sessions.findViewById(R.id.lvAuctionList);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        SearchEditText search = (SearchEditText) sessions.findViewById(R.id.etSeach);
        search.setText("杭州");
        // Sends the keyboard's search action so that the typed text is applied to the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("周末杭州专场", ((CarAuctionSession) list.getAdapter().getItem(0)).getSessionName());

        sessions.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("请先选择一个场次！", ShadowToast.getTextOfLatestToast());

        // Ticks through a row view the adapter builds for position 0, the only match left; that
        // session, id 2, is the one that then holds car 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivCheck).performClick();
        sessions.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("提交成功");
        assertTrue(sessions.isFinishing());
        assertTrue(backend.find("auctionSessions", "sessionID", 2).getJSONArray("carIds").contains(1));
    }
}
