/*
 * Tests the Workbench tab as the signed-in account from SignedInScreenTest sees it: the header,
 * which module and tool tiles appear and what they open, tiles rebuilt after the stored
 * permissions change and are fetched again, the mini-shop button with its share flow, and the
 * title-bar menu with its create and scan actions. Tiles are found and clicked through their
 * grid's adapter by tag text, so the tests depend on tags rather than on fixed positions. Before
 * each test the cached LocalBroadcastManager is dropped, so every test starts without receivers
 * left over from earlier screens.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.activity.common.SmallShopX5WebActivity;
import com.beldetor.activity.tax.newtax.BuyPayActivity;
import com.beldetor.dto.UtilityToolDTO;
import com.beldetor.library.view.qrcode.main.SecondActivity;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.view.CommonShareDialog;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Workbench tab: the header, the module tiles the permissions allow, the web tools, and the
 * grid rebuilt when new permissions arrive.
 */
public class WorkbenchActivityTest extends SignedInScreenTest {

    /** No receivers of earlier tests' screens, as in a new process */
    @Before
    public void freshBroadcasts() {
        // Nulling the cached singleton makes the next getInstance build a new manager. Receivers
        // registered by screens from earlier tests then cannot react to this test's broadcasts,
        // such as the permission refetch.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }
    /**
     * Returns the tags of the grid's adapter items in adapter order; every item must be a
     * UtilityToolDTO or the cast throws.
     */
    private static List<String> tiles(WorkbenchActivity workbench, int gridId) {
        GridView grid = (GridView) workbench.findViewById(gridId);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((UtilityToolDTO) grid.getAdapter().getItem(i)).getTag());
        return names;
    }

    private static void click(WorkbenchActivity workbench, int gridId, String tile) {
        GridView grid = (GridView) workbench.findViewById(gridId);
        // The tag's index in the adapter is passed as both position and id, so the tag must be
        // present in the grid.
        int position = tiles(workbench, gridId).indexOf(tile);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void showsTheHeaderAndOpensTheTilesTheAccountMayUse() throws Exception {
        WorkbenchActivity workbench = start(WorkbenchActivity.class, new Intent());
        assertEquals("张三", findText(workbench.getWindow().getDecorView(), "张").getText().toString());
        assertEquals("华东大区\t上海浦东店", findText(workbench.getWindow().getDecorView(), "华东").getText().toString());
        // With the seeded user's permissions, the purchase and sale block shows these sixteen
        // tiles in this order. The permissions test below shows a shorter list once they are
        // narrowed.
        assertEquals(Arrays.asList("采购线索", "评估工单", "采购订单", "定价中心", "库存管理", "共享库存", "销售线索", "销售订单",
                "收购付款", "销售收款", "费用审核", "退车审核", "我的分享", "营销工具", "同步管理", "发拍车辆"),
                tiles(workbench, R.id.gridViewBuyBlock));
        ImageView menu = (ImageView) workbench.findViewById(R.id.ivTitleRight);
        assertTrue(menu.isShown() && menu.getDrawable() != null);

        click(workbench, R.id.gridViewBuyBlock, "收购付款");
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(BuyPayActivity.class.getName(), opened.getComponent().getClassName());
        // The 收购付款 tile reuses BuyPayActivity and tells it which mode to open in through the type
        // extra, here "pay".
        assertEquals("pay", opened.getStringExtra("type"));

        // The tools grid holds nine tiles. 违章查询 opens the common X5 web screen, and its url extra
        // must contain the violation-query page path.
        assertEquals(9, tiles(workbench, R.id.gridViewTools).size());
        click(workbench, R.id.gridViewTools, "违章查询");
        opened = shadowOf(workbench).getNextStartedActivity();
        assertEquals(CommonX5WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").contains("Html/ViolationQuery/ViolationQuery.html"));
    }

    @Test
    public void newPermissionsRebuildTheTiles() throws Exception {
        WorkbenchActivity workbench = start(WorkbenchActivity.class, new Intent());
        // Edits the stored user row in place. superManager 0 together with a menu list of two
        // codes narrows what the next permission fetch allows.
        JSONObject user = backend.find("users", "userId", "zhangsan");
        user.put("superManager", 0);
        user.put("menuList", new JSONArray(Arrays.<Object>asList("0101", "0201")));

        // as WelcomeActivity and LoginActivity fetch them
        refetchPermissions();
        // The two menu codes yield four tiles, so one code can enable more than one tile.
        assertEquals(Arrays.asList("采购线索", "库存管理", "我的分享", "营销工具"), tiles(workbench, R.id.gridViewBuyBlock));
    }


    /**
     * Depth-first search of the view tree for the first X5 WebView, in child order; returns null
     * if there is none.
     */
    private static WebView x5WebView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = x5WebView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void theMiniShopOpensOnlyWithAShopAndSharesIt() throws Exception {
        // the seeded account's shop
        WorkbenchActivity workbench = start(WorkbenchActivity.class, new Intent());
        // The shop button is found by its text 小店 and must be visible while the account has a
        // shop.
        View shopButton = findText(workbench.getWindow().getDecorView(), "小店");
        assertEquals(View.VISIBLE, shopButton.getVisibility());
        shopButton.performClick();
        SmallShopX5WebActivity shop = next(workbench, SmallShopX5WebActivity.class);
        // The shop screen receives the account's shop page address as its url extra.
        assertEquals("http://m.dealer-app.example/shop/Home/index?id=1001", shop.getIntent().getStringExtra("url"));

        // the page's title has come: its share icon opens the share dialog
        WebView page = x5WebView(shop.getWindow().getDecorView());
        // The share icon is checked only after the page has a title, so the test loads the shop
        // address itself and then delivers the title through onReceivedTitle.
        page.loadUrl("http://m.dealer-app.example/shop/Home/index?id=1001");
        shop.onReceivedTitle(page, "微店");
        View share = shop.findViewById(R.id.ivAdd);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent dialog = shadowOf(shop).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), dialog.getComponent().getClassName());
        // The share dialog is started as an activity, with share type SmallShop and the shop
        // address as ShareUrl.
        assertEquals("SmallShop", dialog.getStringExtra("ShareType"));
        assertEquals("http://m.dealer-app.example/shop/Home/index?id=1001", dialog.getStringExtra("ShareUrl"));

        // an account without a shop, as the permissions bring it, has no 小店
        backend.find("users", "userId", "zhangsan").remove("mobileUrl");
        // After mobileUrl is removed and the permissions are fetched again, a fresh Workbench
        // hides tvTitleBack, the view the first part found as 小店.
        refetchPermissions();
        assertEquals(View.GONE, start(WorkbenchActivity.class, new Intent()).findViewById(R.id.tvTitleBack).getVisibility());
    }

    @Test
    public void theMenuCreatesRecordsAndScans() throws Exception {
        // Opens MainActivity on tab index 1, which the cast below requires to be the Workbench.
        // This way the menu works inside the real tab host.
        MainActivity main = start(MainActivity.class, new Intent().putExtra(MainActivity.TAB_INDEX_KEY, 1));
        WorkbenchActivity workbench = (WorkbenchActivity) main.getCurrentActivity();
        workbench.findViewById(R.id.ivTitleRight).performClick();
        // The menu is a PopupWindow; the application shadow keeps the latest one shown.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(findText(menu, "新增销售客户") != null);
        findText(menu, "新建采购线索").performClick();
        // The started activity is read from the application's shadow, where this start is
        // recorded. Only the class name is checked, for the fragment BuyClueForm.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().contains("BuyClueForm"));

        workbench.findViewById(R.id.ivTitleRight).performClick();
        findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "扫一扫").performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), scan.getComponent().getClassName());
        // a scanned web address opens in the web view
        Intent result = new Intent().putExtra("result_type", 1).putExtra("result_string", "http://m.dealer-app.example/car/1");
        // Hands back a result as SecondActivity would. A result_type of 1 carrying a web address
        // makes the Workbench open that address in CommonX5WebActivity.
        shadowOf(workbench).receiveResult(scan, Activity.RESULT_OK, result);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonX5WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.dealer-app.example/car/1", opened.getStringExtra("url"));
    }
}
