/*
 * Tests the car-return audit list opened with type "vehicle". openReturn goes list row, then
 * VehicleBackDetailActivity, then TaxCarBackActivity, where one test settles the return with a
 * payment method and the other rejects it. Each test checks the carReturns row whose finaceId is
 * "1".
 */
package com.beldetor.activity.tax.newtax;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.tax.TaxCarBackActivity;
import com.beldetor.activity.tax.VehicleBackDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Car-return audits and settling one, as the Workbench tile opens them */
public class VehicleBackActivityTest extends SignedInScreenTest {

    /**
     * Returns the settle screen for the single seeded return, after checking that the list shows
     * it as 未处理.
     */
    private TaxCarBackActivity openReturn() throws Exception {
        final VehicleBackActivity list = start(VehicleBackActivity.class, new Intent().putExtra("type", "vehicle"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.size() == 1;
            }
        });
        awaitText(list, "宝马3系 2020款 325Li");
        awaitText(list, "未处理");
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        VehicleBackDetailActivity detail = next(list, VehicleBackDetailActivity.class);
        awaitText(detail, "退车处理");
        detail.findViewById(R.id.tvDetailBottom).performClick();
        return next(detail, TaxCarBackActivity.class);
    }

    @Test
    public void settlesTheReturn() throws Exception {
        TaxCarBackActivity settle = openReturn();
        field(settle, "收款/付款方式").performClick();
        choose("转账");
        // Confirming needs the payment method chosen just before.
        settle.findViewById(R.id.tvConfirm).performClick();
        awaitToast("退车成功");
        JSONObject row = backend.find("carReturns", "finaceId", "1");
        assertEquals("已处理", row.getString("dataStatus"));
        // dataStatus is stored as the displayed word 已处理, and the transfer option 转账 is stored as
        // payType "1".
        assertEquals("1", row.getString("payType"));
        awaitText(start(VehicleBackActivity.class, new Intent().putExtra("type", "vehicle")), "已处理");
    }

    @Test
    public void aRejectNeedsARemark() throws Exception {
        TaxCarBackActivity settle = openReturn();
        settle.findViewById(R.id.tvRejected).performClick();
        // The empty-remark check toasts without waiting on the backend, so the latest toast is
        // read at once, and the row must still be 未处理.
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("未处理", backend.find("carReturns", "finaceId", "1").getString("dataStatus"));

        ((EditText) settle.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("手续不全");
        settle.findViewById(R.id.tvRejected).performClick();
        awaitToast("已驳回");
        assertEquals("已驳回", backend.find("carReturns", "finaceId", "1").getString("dataStatus"));
    }
}
