package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.library.util.SearchEditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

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
    @Test
    public void theFilterPanelFiltersByPayStatus() throws Exception {
        final CWOrderListActivity list = start(CWOrderListActivity.class, new Intent().putExtra("type", (String) null));
        awaitText(list, "奥迪A4L 2019款 40TFSI");
        SelectHelper selectHelper = ReflectionHelpers.getField(list, "selectHelper");
        selectHelper.showOrDismiss(true);
        View panel = selectHelper.window.getContentView();
        ListView headers = (ListView) panel.findViewById(R.id.lvSelectorHeader);
        headers.performItemClick(null, 1, 1);
        ExpandableListView choices = (ExpandableListView) panel.findViewById(R.id.expandableListView);
        choices.performItemClick(null, 3, 3);
        panel.findViewById(R.id.btnCommit).performClick();
        awaitText(list, "大众帕萨特 2018款 330TSI");
        assertEquals(1, list.adapter.size());
    }
}
