/*
 * Drives the older sales work order form through one refused submit and one accepted submit. The
 * row helper finds a field by its position in the form body. The test types into whatever input
 * that row shows, then presses the title-bar action. A malformed mobile number must only raise a
 * toast, and the lead table must stay untouched. Once the number is corrected, a lead must be
 * stored with the typed name and the tagged store.
 */
package com.beldetor.activity.sale.workorder;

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
 * The older work order form (push 39), storing a lead through MarketSellerAdd.
 */
public class AddSaleWorkOrderActivityTest extends SignedInScreenTest {

    /**
     * Rows are addressed by position, so indexes 3, 4, 5 and 8 follow the form's row order. A row
     * whose editable etInput is visible returns that input, and any other row returns its tvInput.
     */
    private static TextView row(AddSaleWorkOrderActivity form, int index) {
        View row = ((LinearLayout) form.findViewById(R.id.layoutBody)).getChildAt(index);
        View input = row.findViewById(R.id.etInput);
        return (TextView) (input.getVisibility() == View.VISIBLE ? input : row.findViewById(R.id.tvInput));
    }

    @Test
    public void addsAWorkOrderAndRefusesABadMobile() throws Exception {
        AddSaleWorkOrderActivity form = start(AddSaleWorkOrderActivity.class, new Intent());
        awaitText(form, "新增销售工单");
        row(form, 3).setText("王刚");
        row(form, 4).setText("139000");
        row(form, 5).setText("置换一台SUV");
        row(form, 8).setTag(new CarRegionSub("zhangsan", "1", "102", "杭州西湖店"));
        row(form, 8).setText("华东大区\t杭州西湖店");
        form.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，手机号码格式不正确哦~ ", ShadowToast.getTextOfLatestToast());
        // The refusal happens before anything is sent, so the fake backend still holds no sale
        // lead.
        assertTrue(backend.table("saleLeads").isEmpty());

        row(form, 4).setText("13900000003");
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("亲,新增成功");
        JSONObject lead = backend.find("saleLeads", "pid", 1);
        assertEquals("王刚", lead.getString("userName"));
        assertEquals("杭州西湖店", lead.getString("fldSubName"));
        // no follower yet: waiting to be handed out
        assertEquals("7", lead.getString("accessNewStatus"));
    }
}
