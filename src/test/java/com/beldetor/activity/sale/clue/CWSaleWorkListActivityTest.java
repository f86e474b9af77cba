/*
 * Exercises the sales-lead work list against three seeded leads. It covers the default load and
 * row text, the search box, a row tap into the lead detail, and the followStatus and keyword
 * extras that a push or the global search pass in. It also covers the DropDownMenu's filter and
 * sort panels. Each test opens the list, waits for the adapter to reach the expected size, then
 * reads rows back as SaleOrder items.
 */
package com.beldetor.activity.sale.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivity;
import com.beldetor.entity.sale.SaleOrder;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.view.DropDownMenu;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sales lead list as the Workbench tile, a push and the global search open it.
 */
public class CWSaleWorkListActivityTest extends SignedInScreenTest {

    @Before
    public void seedLeads() {
        lead(1, "李雷", "13900000001", "7");
        lead(2, "韩梅梅", "13900000002", "8");
        lead(3, "王刚", "13900000003", "8");
    }

    /**
     * Every seeded lead has the same car model, region and store, so only name, phone and status
     * tell them apart.
     */
    private void lead(int pid, String name, String phone, String status) {
        JSONObject lead = new JSONObject();
        lead.put("pid", pid);
        lead.put("userName", name);
        lead.put("phone", phone);
        lead.put("carModel", "奥迪A4L");
        lead.put("accessNewStatus", status);
        lead.put("contentType", 0);
        lead.put("fldRegionId", "1");
        lead.put("fldSubId", "101");
        backend.table("saleLeads").add(lead);
    }

    private CWSaleWorkListActivity open(Intent intent) throws Exception {
        final CWSaleWorkListActivity list = start(CWSaleWorkListActivity.class, intent);
        awaitRows(list, -1);
        return list;
    }

    /**
     * A negative count means "any rows at all". Zero or more waits for exactly that size, for
     * example -1 after opening and 1 after a search.
     */
    private static void awaitRows(final CWSaleWorkListActivity list, final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count < 0 ? list.adapter.size() > 0 : list.adapter.size() == count;
            }
        });
    }

    private static String name(CWSaleWorkListActivity list, int row) {
        return ((SaleOrder) list.adapter.getItem(row)).getUserName();
    }

    @Test
    public void listsSearchesAndOpensTheLeads() throws Exception {
        // Giving lead 3 a follower lets its row show the follower's name below.
        backend.find("saleLeads", "pid", 3).put("accessFollowUpPeopleID", "zhangsan");
        CWSaleWorkListActivity list = open(new Intent());
        assertEquals(3, list.adapter.size());
        assertEquals("王刚", name(list, 0));
        // the first row fits the screen, with its follower's name
        awaitText(list, "13900000003");
        awaitText(list, "跟进中");
        // The row shows the follower id "zhangsan" as the name 张三.
        awaitText(list, "跟进人：张三");

        EditText search = (EditText) list.findViewById(R.id.etSeach);
        // "0002" occurs only in 韩梅梅's phone 13900000002; the other phones end in 0001 and 0003. So
        // the search leaves one row.
        search.setText("0002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(list, 1);
        assertEquals("韩梅梅", name(list, 0));

        // a row opens the lead's detail with its pid
        list.onItemClick(null, null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SaleWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
    }

    @Test
    public void aPushOpensOneStatusAndTheGlobalSearchAKeyword() throws Exception {
        // The followStatus extra limits the load to status "7", which only lead 1 has.
        CWSaleWorkListActivity list = open(new Intent().putExtra("followStatus", "7"));
        assertEquals(1, list.adapter.size());
        assertEquals("李雷", name(list, 0));

        list = open(new Intent().putExtra("keyword", "王刚"));
        assertEquals(1, list.adapter.size());
        // The keyword extra filters the very first load, so 李雷's text is absent from the recycler
        // view.
        assertNull(findText(list.recyclerView, "李雷"));
    }

    @Test
    public void theDropDownsFilterByStatusAndSort() throws Exception {
        // With these next call dates, 韩梅梅 (12-20) comes before 王刚 (12-25) once sorted ascending.
        backend.find("saleLeads", "pid", 2).put("accessfldNextCallDate", "2026-12-20 10:00");
        backend.find("saleLeads", "pid", 3).put("accessfldNextCallDate", "2026-12-25 10:00");
        backend.find("saleLeads", "pid", 2).put("pClassType", "A级(7天内)"); // as the lead form stores the level
        backend.find("saleLeads", "pid", 3).put("pClassType", "B级(15天内)");
        final CWSaleWorkListActivity list = open(new Intent());
        DropDownMenu menu = (DropDownMenu) list.findViewById(R.id.dropDownMenu);
        // 筛选: 跟进状态 跟进中
        findText(menu, "筛选").performClick();
        // The filter panel lives in the menu's selectHelper window. Header position 2 with its
        // item 2 is the 跟进状态 跟进中 choice.
        View panel = ((SelectHelper) ReflectionHelpers.getField(menu, "selectHelper")).window.getContentView();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 2, 2);
        ((ExpandableListView) panel.findViewById(R.id.expandableListView)).performItemClick(null, 2, 2);
        panel.findViewById(R.id.btnCommit).performClick();
        // Leads 2 and 3 have status "8" and stay, while lead 1 drops out.
        awaitRows(list, 2);
        assertEquals("王刚", name(list, 0));

        // 排序: 跟进时间(升序)
        findText(menu, "排序").performClick();
        PopupWindow sorts = ReflectionHelpers.getField(menu, "followUpTimesWindow");
        findText(sorts.getContentView(), "跟进时间(升序)").performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 2 && "韩梅梅".equals(name(list, 0));
            }
        });

        // 筛选: 客户意向 B级
        findText(menu, "筛选").performClick();
        ((ListView) panel.findViewById(R.id.lvSelectorHeader)).performItemClick(null, 1, 1);
        ((ExpandableListView) panel.findViewById(R.id.expandableListView)).performItemClick(null, 3, 3);
        panel.findViewById(R.id.btnCommit).performClick();
        awaitRows(list, 1);
        assertEquals("王刚", name(list, 0));
    }
}
