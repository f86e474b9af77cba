package com.beldetor.activity.backlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.HomeActivity;
import com.beldetor.activity.HomeActivityTest;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.adapter.home.HomeAdapter;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The Home tab's to-do tiles and the backlog screens they open.
 */
public class BacklogTest extends SignedInScreenTest {

    private void item(String type, int status) {
        JSONObject row = new JSONObject();
        row.put("type", type);
        row.put("userID", "zhangsan");
        row.put("status", status);
        backend.table("willHandle").add(row);
    }

    private static int position(HomeAdapter adapter, String tile) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (tile.equals(adapter.getData().get(i).getTag()))
                return i;
        }
        return -1;
    }

    @Test
    public void aTileOpensItsBacklogCountedPerPerson() throws Exception {
        backend.table("willHandle").clear();
        item("2", 1);
        item("2", 2);
        item("2", 2);
        item("4", 1);
        HomeActivity home = start(HomeActivity.class, new Intent());
        final HomeAdapter adapter = (HomeAdapter) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(adapter, "商机待跟进") >= 0;
            }
        });
        assertEquals("3", adapter.getData().get(position(adapter, "商机待跟进")).getNumber());
        assertEquals("0", adapter.getData().get(position(adapter, "新商机待分配")).getNumber());

        HomeActivityTest.tapTile(home, "商机待跟进");
        final AllocationFollowUpActivity backlog = next(home, AllocationFollowUpActivity.class);
        final ListView list = (ListView) backlog.findViewById(R.id.lvList);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        awaitText(backlog, "张三");
        TextView today = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvFollow);
        assertEquals("2", today.getText().toString());
        today.performClick();
        Intent detail = shadowOf(backlog).getNextStartedActivity();
        assertEquals(FollowUpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("status"));
        assertEquals("2", detail.getStringExtra("type"));
        assertEquals("zhangsan", detail.getStringExtra("userId"));
    }

    @Test
    public void theStockAndFinanceBacklogsListTheirItems() throws Exception {
        InventoryActivity inventory = start(InventoryActivity.class, new Intent());
        awaitText(inventory, "沪A12345");

        item("6", 1);
        FinanceActivity finance = start(FinanceActivity.class, new Intent());
        awaitText(finance, "张三");
        findText(finance.getWindow().getDecorView(), "张三").performClick();
        SaleAssessDetailActivity detail = next(finance, SaleAssessDetailActivity.class);
        assertEquals("zhangsan", detail.getIntent().getStringExtra("userId"));
        awaitText(detail, "沪B23456");
    }

    @Test
    public void theHomeTabsDotShowsWhileSomethingIsToDo() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        final View dot = main.findViewById(R.id.tvHomePoint);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        backend.table("willHandle").clear();
        main = start(MainActivity.class, new Intent());
        final View none = main.findViewById(R.id.tvHomePoint);
        SignedInScreenTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.getVisibility() == View.GONE;
            }
        });
    }
}
