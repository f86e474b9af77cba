/*
 * Follows Setting's 我的订单 entry through the spending summary to the maintenance-record orders and
 * one order's report, then searches those orders by keyword. Lists are read straight from their
 * adapters once awaitRows sees the expected count. ViewPager tabs are reached by instantiating
 * their fragments through the pager adapter. Report screens are judged by the inner WebView's last
 * loaded URL or by the alert they show.
 */
package com.beldetor.activity.tool.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SettingActivity;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.tool.myorder.anjiwuliu.CWLogisticsActivity;
import com.beldetor.activity.tool.myorder.entity.MyHistoryData;
import com.beldetor.activity.tool.myorder.weibao.CWWeibaoDetailsActivity;
import com.beldetor.activity.tool.myorder.weibao.CWWeibaoHistoryActivity;
import com.beldetor.activity.tool.myorder.weibao.CWWeibaoQueryRecordsActivity;
import com.beldetor.activity.tool.myorder.weibao.CWWeibaoScreeningActivity;
import com.beldetor.activity.tool.myorder.weibao.entity.HistoryData;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * Setting 我的订单 → spending per product → the maintenance-record orders by status and
 * by search → one order's report; the payment records.
 */
public class OrderHistoryTest extends SignedInScreenTest {

    /**
     * The null check keeps the condition from throwing before the screen has set an adapter; only
     * an exact count ends the wait.
     */
    private static void awaitRows(final ListView list, final int rows) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /**
     * The tests use index 0 for the tab shown first and index 2 for the 已生成 tab.
     */
    private static ListView page(CWWeibaoHistoryActivity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        android.support.v4.app.Fragment tab = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index);
        return (ListView) tab.getView().findViewById(R.id.lvList);
    }

    @Test
    public void spendingPerProductLeadsToTheMaintenanceOrdersAndTheirReports() throws Exception {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rlMyOrder).performClick();
        CWConsumptionHistoryActivity spending = next(setting, CWConsumptionHistoryActivity.class);
        ListView products = (ListView) spending.findViewById(R.id.lvList);
        awaitRows(products, 3);
        // The seeded orders total 2140 over 3 orders, shown as plain text.
        assertEquals("2140", ((TextView) spending.findViewById(R.id.tvTotalAmount)).getText().toString());
        assertEquals("3", ((TextView) spending.findViewById(R.id.tvOrderNum)).getText().toString());
        // Row order is not assumed: the loops find the product with productNo "2", whose click
        // opens the maintenance orders, and the one with "3", whose click opens the logistics
        // orders.
        int weibao = 0, logistics = 0;
        while (!"2".equals(((MyHistoryData.ProductList) products.getAdapter().getItem(weibao)).getProductNo()))
            weibao++;
        while (!"3".equals(((MyHistoryData.ProductList) products.getAdapter().getItem(logistics)).getProductNo()))
            logistics++;
        products.performItemClick(null, logistics, logistics);
        // getNextStartedActivity takes the logistics intent off the queue, so next() below sees
        // the maintenance screen's intent.
        assertEquals(CWLogisticsActivity.class.getName(), shadowOf(spending).getNextStartedActivity().getComponent().getClassName());
        products.performItemClick(null, weibao, weibao);
        CWWeibaoHistoryActivity history = next(spending, CWWeibaoHistoryActivity.class);

        // Three maintenance orders in all before switching tabs.
        awaitRows(page(history, 0), 3);
        // Tapping 已生成 moves to page 2, whose list must hold the single generated order.
        history.findViewById(R.id.rbGenerated).performClick();
        ListView generated = page(history, 2);
        awaitRows(generated, 1);
        assertEquals("已生成", ((HistoryData) generated.getAdapter().getItem(0)).getOrderStatusName());

        generated.performItemClick(null, 0, 0);
        CWWeibaoDetailsActivity report = next(history, CWWeibaoDetailsActivity.class);
        // The report loads asynchronously, so the test waits for any URL before comparing the
        // exact one.
        final android.webkit.WebView inner = (android.webkit.WebView) ((WebView) report.findViewById(R.id.webviewDetail)).getChildAt(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(inner).getLastLoadedUrl() != null;
            }
        });
        // The URL ends in the generated order's own html report file.
        assertEquals("http://127.0.0.1:8080/html/report/WB20261120001.html", shadowOf(inner).getLastLoadedUrl());
    }

    @Test
    public void searchFindsByEngineNumberAReportNotYetMadeSaysSoAndThePaymentsList() throws Exception {
        CWWeibaoHistoryActivity history = start(CWWeibaoHistoryActivity.class, new Intent());
        EditText keyword = (EditText) history.findViewById(R.id.etSeach);
        // HR16 is expected to match one order by engine number; the search starts from the
        // keyboard's search action and opens CWWeibaoScreeningActivity.
        keyword.setText("HR16");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CWWeibaoScreeningActivity search = next(history, CWWeibaoScreeningActivity.class);
        ListView found = (ListView) search.findViewById(R.id.lvList);
        awaitRows(found, 1);
        HistoryData order = (HistoryData) found.getAdapter().getItem(0);
        assertEquals("WB20261125001", order.getLocalOrderNo());

        // The order found has no report yet, so opening it brings up 报告地址失效！.
        CWWeibaoDetailsActivity report = start(CWWeibaoDetailsActivity.class, new Intent().putExtra("out_trade_no", order.getLocalOrderNo()));
        awaitAlert("报告地址失效！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the 确定 click posted, after which the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.isFinishing());

        CWWeibaoQueryRecordsActivity records = start(CWWeibaoQueryRecordsActivity.class, new Intent());
        // The payment records list holds three entries.
        awaitRows((ListView) records.findViewById(R.id.lvRecordsList), 3);
    }
}
