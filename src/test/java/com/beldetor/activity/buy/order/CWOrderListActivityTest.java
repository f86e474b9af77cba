package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.library.util.SearchEditText;

import java.util.concurrent.Callable;

import org.junit.Test;

/** O1: the purchase order list as the Workbench tile and the pushes open it */
public class CWOrderListActivityTest extends SignedInScreenTest {

    @Test
    public void listsFiltersAndOpensAnOrder() throws Exception {
        final CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("type", (String) null));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 3;
            }
        });
        awaitText(list, "奥迪A4L 2019款 40TFSI");

        SearchEditText search = (SearchEditText) list.findViewById(R.id.etSeach);
        search.setText("沪B");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 1;
            }
        });
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("carId", 0));
        assertEquals("6", detail.getStringExtra("state"));
    }

    @Test
    public void thePushOpensTheUnpaidOrders() throws Exception {
        final CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("payStatus", "0"));
        awaitText(list, "奥迪A4L");
        assertEquals(1, list.adapter.size());
    }
}
