/*
 * Drives the sales-lead form through adding and editing a lead, checked against the test backend's
 * "saleLeads" table. Rows are found by their index in the form body. Each row is either typed into
 * or given the text and tag that a picker would leave, and then the title's right button submits
 * the form. The assertions read the stored lead back, and the add test reopens the saved lead by
 * its pid to check what the edit form reloads.
 */
package com.beldetor.activity.sale.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.filter.entity.CarRegionSub;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a sales lead (Workbench 新增销售客户, list "+") and editing it (detail ⋯ 编辑).
 */
public class CWAddSaleClueActivityTest extends SignedInScreenTest {

    /** The input of the form's row (线索来源, 客户姓名, 手机号码, 客户意向, 意向车型, 线索类型, 大区专卖店, ...) */
    private static TextView row(CWAddSaleClueActivity form, int index) {
        // Each row holds both an etInput and a tvInput, and whichever is visible is the row's live
        // input. This lets typed rows and picker rows be handled the same way.
        View row = ((LinearLayout) form.findViewById(R.id.layoutBody)).getChildAt(index);
        View input = row.findViewById(R.id.etInput);
        return (TextView) (input.getVisibility() == View.VISIBLE ? input : row.findViewById(R.id.tvInput));
    }

    /** What a picker leaves in its row */
    private static void pick(CWAddSaleClueActivity form, int index, String text, Object tag) {
        row(form, index).setText(text);
        row(form, index).setTag(tag);
    }

    @Test
    public void addsALeadAndRefusesABadMobile() throws Exception {
        CWAddSaleClueActivity form = start(CWAddSaleClueActivity.class, new Intent());
        awaitText(form, "新增销售线索");
        pick(form, 0, "自然进店", "1");
        row(form, 1).setText("李雷");
        // This number has only seven digits, so the mobile check refuses it and nothing reaches
        // the backend.
        row(form, 2).setText("1390000");
        row(form, 3).setText("想买SUV");
        pick(form, 5, "置换", 1);
        // The saved lead's fldSubId "101" and its follower "zhangsan" come from this tag's
        // arguments, not from the row's text.
        pick(form, 6, "华东大区\t上海浦东店", new CarRegionSub("zhangsan", "1", "101", "上海浦东店"));

        form.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，手机号码格式不正确哦~ ", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.table("saleLeads").isEmpty());

        row(form, 2).setText("13900000001");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,新增成功");

        // The table was empty before this save, so the first lead gets pid 1.
        JSONObject lead = backend.find("saleLeads", "pid", 1);
        assertEquals("李雷", lead.getString("userName"));
        assertEquals("13900000001", lead.getString("phone"));
        assertEquals("1", lead.getString("contentType"));
        assertEquals("101", lead.getString("fldSubId"));
        // the signed-in user follows it up
        assertEquals("zhangsan", lead.getString("accessFollowUpPeopleID"));
        assertEquals("8", lead.getString("accessNewStatus"));
        // its edit form reads the source's name back
        form = start(CWAddSaleClueActivity.class, new Intent().putExtra("pid", 1));
        awaitText(form, "李雷");
        // The row was picked as "自然进店" but reloads as "自然到店". The shown name is looked up from the
        // stored key "1", not taken from the picked text.
        assertEquals("自然到店", row(form, 0).getText().toString());
    }

    @Test
    public void editsALead() throws Exception {
        // The lead is seeded in the backend, so the edit form loads every field from there; only
        // row 3 is changed below.
        JSONObject lead = new JSONObject();
        lead.put("pid", 5);
        lead.put("userName", "韩梅梅");
        lead.put("phone", "13900000002");
        lead.put("carModel", "想买轿车");
        lead.put("contentType", "0");
        lead.put("incomingT", "1");
        lead.put("incomingTName", "自然进店");
        lead.put("fldRegionId", "1");
        lead.put("fldReionId", "1");
        lead.put("fldReionName", "华东大区");
        lead.put("fldSubId", "101");
        lead.put("fldSubName", "上海浦东店");
        lead.put("accessNewStatus", "7");
        lead.put("fldCatalogID", "0");
        backend.table("saleLeads").add(lead);

        CWAddSaleClueActivity form = start(CWAddSaleClueActivity.class, new Intent().putExtra("pid", 5));
        awaitText(form, "韩梅梅");
        awaitText(form, "上海浦东店");
        row(form, 3).setText("想买SUV");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,编辑成功");
        assertEquals("想买SUV", backend.find("saleLeads", "pid", 5).getString("carModel"));
        // Checks that the save changed carModel without losing the userName the form had loaded.
        assertEquals("韩梅梅", backend.find("saleLeads", "pid", 5).getString("userName"));
    }
}
