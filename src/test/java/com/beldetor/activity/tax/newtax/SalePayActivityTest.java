package com.beldetor.activity.tax.newtax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.tax.BuyPayDetailActivity;
import com.beldetor.activity.tax.SaleManageActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** F5 sales collections and F8 processing one, as the Workbench tile opens them */
public class SalePayActivityTest extends SignedInScreenTest {

    @Test
    public void collectsADeposit() throws Exception {
        final SalePayActivity list = start(SalePayActivity.class, new Intent().putExtra("type", "sale"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 1;
            }
        });
        awaitText(list, "大众帕萨特 2018款 330TSI");
        awaitText(list, "申请收款：12.8万");
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        BuyPayDetailActivity detail = next(list, BuyPayDetailActivity.class);
        awaitText(detail, "收款处理");
        detail.findViewById(R.id.tvDetailBottom).performClick();
        SaleManageActivity manage = next(detail, SaleManageActivity.class);
        awaitText(manage, "SK20261210");

        manage.findViewById(R.id.layoutAddCost).performClick();
        TaxIncomingsAmountActivity amount = next(manage, TaxIncomingsAmountActivity.class);
        field(amount, "收款项目名称").performClick();
        choose("定金");
        field(amount, "实际收款金额（元）").setText("20000");
        field(amount, "收款方式").performClick();
        choose("现金");
        amount.findViewById(R.id.tvTitleRight).performClick();
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(amount).getResultIntent());

        manage.findViewById(R.id.tvConfirm).performClick();
        awaitToast("收款处理成功！");
        JSONObject finance = backend.find("finances", "fldCarID", 3);
        assertEquals("3", finance.getString("isReturn"));
        assertEquals("定金", finance.getJSONArray("paidLines").getJSONObject(0).getString("priceName"));
        awaitText(start(SalePayActivity.class, new Intent().putExtra("type", "sale")), "部分收款");
    }
}
