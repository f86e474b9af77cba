package com.beldetor.activity.tool.myorder.anjiwuliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.activity.tool.myorder.anjiwuliu.entity.LogisticsData;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * The page's anjilogisticslist link → the logistics orders (all, 运输中), the search, and
 * 去支付 on an unpaid order, which opens the order's payment page.
 */
public class LogisticsOrdersTest extends SignedInScreenTest {

    /**
     * Returns the list so a call can wait for the rows and keep the list in one step.
     */
    private static ListView awaitRows(final ListView list, final int rows) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        return list;
    }

    /**
     * Tab lists come from the fragments the pager adapter hands back for each index.
     */
    private static ListView tab(CWLogisticsActivity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        return (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView().findViewById(R.id.lvList);
    }

    @Test
    public void ordersByStatusAndPayingAnUnpaidOne() throws Exception {
        CommonX5WebViewActivity page = start(CommonX5WebViewActivity.class, new Intent()
                .putExtra("url", new WorkbenchHtmlModel(ctx).getWeiBaoUrl()).putExtra("isGoneTitle", true));
        android.webkit.WebView inner = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webviewDetail)).getChildAt(0);
        // The page value anjilogisticslist in the link selects the logistics order screen.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "beldetor://go?page=anjilogisticslist");
        CWLogisticsActivity orders = next(page, CWLogisticsActivity.class);

        // Two orders overall; tapping rbPay shows tab 1, which holds the one in transit.
        ListView all = awaitRows(tab(orders, 0), 2);
        orders.findViewById(R.id.rbPay).performClick();
        ListView moving = awaitRows(tab(orders, 1), 1);
        assertEquals("WL20261118001", ((LogisticsData) moving.getAdapter().getItem(0)).getLocalOrderNo());

        // Order within the all tab is not assumed: the unpaid row is the first if its orderStatus
        // is "0901", otherwise the second.
        int unpaid = "0901".equals(((LogisticsData) all.getAdapter().getItem(0)).getOrderStatus()) ? 0 : 1;
        // getView builds a fresh row from the adapter, so its tvStatus button can be clicked
        // without a laid-out list.
        View row = all.getAdapter().getView(unpaid, null, all);
        TextView pay = (TextView) row.findViewById(R.id.tvStatus);
        assertEquals("去支付", pay.getText().toString());
        pay.performClick();
        Intent payment = shadowOf(orders).getNextStartedActivity();
        assertEquals(CWOrderLogisticsActivity.class.getName(), payment.getComponent().getClassName());
        // The payment page URL must name the unpaid order through ordernum.
        assertTrue(payment.getStringExtra("url").contains("ordernum=WL20261203001"));
        CWOrderLogisticsActivity screen = start(CWOrderLogisticsActivity.class, payment);
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) screen.findViewById(R.id.webviewDetail)).getChildAt(0);
        // The payment screen loads the intent's url unchanged into its inner WebView.
        assertEquals(payment.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchByCity() throws Exception {
        CWLogisticsActivity orders = start(CWLogisticsActivity.class, new Intent().putExtra("flags", false));
        EditText keyword = (EditText) orders.findViewById(R.id.etSeach);
        keyword.setText("杭州");
        // The keyword 杭州 matches one order by city; the search starts from the keyboard action and
        // opens CWScreeningActivity.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CWScreeningActivity search = next(orders, CWScreeningActivity.class);
        ListView found = awaitRows((ListView) search.findViewById(R.id.lvList), 1);
        assertEquals("WL20261203001", ((LogisticsData) found.getAdapter().getItem(0)).getLocalOrderNo());
    }
}
