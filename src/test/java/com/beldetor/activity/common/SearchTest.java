/*
 * Drives the Workbench's global search end to end against seeded backend rows. It clears stored
 * keywords, seeds clue and car plates, and opens SearchActivity from the Workbench search box. It
 * then checks, in order, that a blank search lists nothing, that a typed prefix lists plate
 * suggestions, that a tapped suggestion lists results by type, that a result opens the clue list
 * with the keyword, and that used keywords form a history which 清除 empties. Each step starts from
 * the list state the previous one left.
 */
package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.WorkbenchActivity;
import com.beldetor.activity.buy.clue.CWPurchaseClueListActivity;
import com.beldetor.entity.common.ExpressRetrieval;
import com.beldetor.entity.common.SearchKeyword;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.SearchEditText;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Global search from the Workbench: suggestions, results by record type, the history.
 */
public class SearchTest extends SignedInScreenTest {

    /**
     * Adds a single-field row to the named backend table, so each seeded record carries only the
     * field a search might match.
     */
    private void record(String table, String field, String value) {
        JSONObject row = new JSONObject();
        row.put(field, value);
        backend.table(table).add(row);
    }

    @Test
    public void suggestsFindsAndRemembersKeywords() throws Exception {
        // Starts from an empty keyword history, so the later counts of two history rows and then
        // zero reflect only this test's searches.
        Databases.create(ctx).deleteAll(SearchKeyword.class);
        record("clues", "plate", "沪Z97531");
        record("cars", "plate", "沪Z97531");
        // Three plate rows begin with 沪Z97, yet two suggestions are expected below, so 沪Z97531
        // (stored as both a clue and a car) appears once and the plateFirstDate row adds none.
        record("cars", "plate", "沪Z97642");
        record("cars", "plateFirstDate", "沪Z97-01"); // not what the stock list looks in
        WorkbenchActivity workbench = start(WorkbenchActivity.class, new Intent());
        workbench.findViewById(R.id.etSeach).performClick();
        final SearchActivity search = next(workbench, SearchActivity.class);
        final ListView list = (ListView) search.findViewById(R.id.listView);
        SearchEditText box = (SearchEditText) search.findViewById(R.id.etSeach);

        // a blank search does nothing
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, list.getAdapter().getCount());

        box.setText("沪Z97");
        // Suggestions load asynchronously, so the test polls until the adapter holds exactly two
        // rows instead of asserting at once.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("沪Z97531", list.getAdapter().getItem(0));

        // Tapping the first suggestion searches for it; the adapter switches from keyword strings
        // to ExpressRetrieval rows, which the wait detects by item type.
        list.performItemClick(null, 0, 0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2 && list.getAdapter().getItem(0) instanceof ExpressRetrieval;
            }
        });
        ExpressRetrieval clues = (ExpressRetrieval) list.getAdapter().getItem(0);
        // The first result has type 1 and count "1", matching the one clue seeded with this plate;
        // the second has type 4.
        assertEquals(1, clues.getType());
        assertEquals("1", clues.getCount());
        assertEquals(4, ((ExpressRetrieval) list.getAdapter().getItem(1)).getType());

        list.performItemClick(null, 0, 0);
        // Robolectric only records the started intent, so the test reads the target class and
        // extra from it.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(CWPurchaseClueListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("沪Z97531", opened.getStringExtra("keyword"));

        // the history, most used first, emptied by 清除
        box.setText("沪Z97642");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("");
        // Clearing the box shows the history: the keyword tapped earlier and the one just
        // submitted.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(findText(search.findViewById(R.id.tvSearchHistroyClear), "清除历史记录").isShown());
        search.findViewById(R.id.tvSearchHistroyClear).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // The clear button empties the stored SearchKeyword rows as well as the visible list.
        assertEquals(0, Databases.create(ctx).findAll(SearchKeyword.class).size());
    }
}
