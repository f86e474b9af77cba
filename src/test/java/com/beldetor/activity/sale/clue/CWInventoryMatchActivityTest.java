/*
 * Checks the stock-match screen for one lead. Opened with the lead's pid and match options, the
 * screen lists the in-stock cars of the lead's brand. It opens the vehicle detail only for a car
 * of the user's own store, and the 筛选 mileage filter narrows the list. The adapter is polled until
 * it fills, and then its items and the started intents are inspected.
 */
package com.beldetor.activity.sale.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.entity.sale.InventoryMatchData;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The stock matching a lead's needs (the lead page's kcppcxlb link), filtered by mileage.
 */
public class CWInventoryMatchActivityTest extends SignedInScreenTest {

    @Test
    public void listsTheMatchingCarsAndOpensAnOwnStoresCar() throws Exception {
        JSONObject lead = new JSONObject();
        lead.put("pid", 5);
        lead.put("userName", "韩梅梅");
        lead.put("brandName", "奥迪");
        backend.table("saleLeads").add(lead);

        final CWInventoryMatchActivity match = start(CWInventoryMatchActivity.class,
                new Intent().putExtra("pid", 5).putExtra("selectType", 1).putExtra("demandSelectID", 3));
        final ListView list = (ListView) match.findViewById(R.id.listView);
        // Rows appear only after the activity's load returns, so the test polls until the adapter
        // has any.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // the Audis in stock: car 5 (北京朝阳店) and car 1 (上海浦东店)
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is car 5 from another store, which the tap below must not open.
        InventoryMatchData other = (InventoryMatchData) list.getAdapter().getItem(0);
        assertEquals(5, other.getCarID());
        awaitText(match, "奥迪Q5L 2020款 40TFSI");

        // another store's car stays closed; an own store's car opens its detail
        match.onItemClick(list, null, 0, 0);
        // No intent was started, so tapping another store's car does nothing.
        assertNull(shadowOf(match).getNextStartedActivity());
        match.onItemClick(list, null, 1, 1);
        Intent detail = shadowOf(match).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));

        // 筛选: 里程 up to 5万公里 leaves car 1
        backend.find("cars", "carId", 5).put("km", 80000);
        android.view.ViewGroup sortStrip = (android.view.ViewGroup) match.findViewById(R.id.layoutSort);
        ((android.widget.GridView) sortStrip.getChildAt(sortStrip.getChildCount() - 1)).performItemClick(null, 4, 4);
        android.view.View panel = ((com.beldetor.filter.util.selector.SelectHelper) org.robolectric.util.ReflectionHelpers
                .getField(match, "selectHelper")).window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 3, 3);
        android.widget.EditText to = (android.widget.EditText) panel.findViewById(R.id.etTo);
        to.setText("5");
        to.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        panel.findViewById(R.id.btnCommit).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1 && ((InventoryMatchData) list.getAdapter().getItem(0)).getCarID() == 1;
            }
        });
    }
}
