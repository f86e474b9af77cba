package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.common.system.CommonWebActivity;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;


/**
 * The titled web screen as a work order opens it: 寄售采购 (type 1008) loads its offline page,
 * 保存 runs the page's save(), and the page's go?back link closes the screen; 寄售审核 (1009); the
 * inspection sections reload when their pages (the appraisal web form's refresh broadcast, 车辆描述
 * type 1007) return, and isShowRightBtn false leaves no 保存; the system WebView screen, the car
 * configuration form, isGoneTitle, the vehicle form's tag and the title-less screen.
 */
public class CommonHasTitleViewX5WebTest extends SignedInScreenTest {

    private static android.webkit.WebView inner(CommonHasTitleViewX5WebActivity screen) {
        return (android.webkit.WebView) ((WebView) screen.findViewById(R.id.webviewDetail)).getChildAt(0);
    }

    @Test
    public void consignmentSavesThroughThePageAndGoesBack() throws Exception {
        String url = new CWHtmlModel(ctx).getConsignmentBuyingHtmlURL("zhangsan", "7");
        CommonHasTitleViewX5WebActivity buying = start(CommonHasTitleViewX5WebActivity.class,
                new Intent().putExtra("type", 1008).putExtra("url", url));
        assertEquals("寄售采购", ((TextView) buying.findViewById(R.id.tvTitle)).getText().toString());
        android.webkit.WebView web = inner(buying);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(HtmlUtils.ASSETS_FILE + "Html/PurchaseManage/ConsignmentBuying.html?"));

        TextView save = (TextView) buying.findViewById(R.id.tvTitleRight);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        assertEquals("javascript:save();", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://go?back");
        assertTrue(buying.isFinishing());

        CommonHasTitleViewX5WebActivity audit = start(CommonHasTitleViewX5WebActivity.class,
                new Intent().putExtra("type", 1009).putExtra("url", url));
        assertEquals("寄售审核", ((TextView) audit.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The web view inside an X5 (or system) web screen */
    private static android.webkit.WebView page(android.app.Activity screen) {
        android.view.View web = screen.findViewById(R.id.webviewDetail);
        return (android.webkit.WebView) (web instanceof WebView ? ((WebView) web).getChildAt(0) : web);
    }

    private static void awaitDone(final com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity more, final String row) throws Exception {
        await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已完成".equals(field(more, row).getText().toString());
            }
        });
    }

    @Test
    public void theInspectionSectionsReloadWhenTheirPagesReturn() throws Exception {
        // a car's inspection, as the vehicle detail opens it
        com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity more = start(com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity.class,
                new Intent().putExtra("id", 1).putExtra("carCheckedType", 1));
        awaitText(more, "未完成");
        field(more, "漆面检测").performClick();
        AssessWebFormActivity paint = next(more, AssessWebFormActivity.class);
        assertTrue(shadowOf(page(paint)).getLastLoadedUrl().contains("CarTesting/WholeCarPaintTestingManage.html?taskId=1&type=1"));
        backend.find("cars", "carId", 1).put("faceStatus", 1); // what the page's save() stores
        shadowOf(page(paint)).getWebViewClient().shouldOverrideUrlLoading(page(paint), "beldetor://go?back");
        assertTrue(paint.isFinishing());
        awaitDone(more, "漆面检测"); // the section list heard the refresh broadcast

        // 车辆描述 (type 1007): 保存 runs the page's save(); coming back reloads the list
        field(more, "车辆描述").performClick();
        Intent request = shadowOf(more).peekNextStartedActivityForResult().intent;
        assertEquals(1007, request.getIntExtra("type", 0));
        CommonHasTitleViewX5WebActivity describe = next(more, CommonHasTitleViewX5WebActivity.class);
        describe.getRightTextView().performClick();
        assertEquals("javascript:save();", shadowOf(page(describe)).getLastLoadedUrl());
        backend.find("cars", "carId", 1).put("carDescStatus", 1);
        describe.findViewById(R.id.ivTitleBack).performClick();
        assertTrue(describe.isFinishing());
        shadowOf(more).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        awaitDone(more, "车辆描述");

        // the guide, as 设置 opens it, has no 保存
        String guide = new com.beldetor.util.html.local.impl.WorkHtmlModel(ctx).getWcarwinsGuide("1", "zhangsan", "zhangsan");
        CommonHasTitleViewX5WebActivity noSave = start(CommonHasTitleViewX5WebActivity.class,
                new Intent().putExtra("isShowRightBtn", false).putExtra("url", guide));
        assertEquals("", noSave.getRightTextView().getText().toString());
        noSave.getRightTextView().performClick();
        assertEquals(guide, shadowOf(page(noSave)).getLastLoadedUrl());
    }

    @Test
    public void theOtherWebScreensFollowTheirExtras() throws Exception {
        String page = HtmlUtils.ASSETS_FILE + "Html/RetailManage/RetailInfoManage.html?carid=1";

        // the system WebView screen: no url shows the notice; the retail page gets 保存
        CommonWebActivity empty = start(CommonWebActivity.class, new Intent().putExtra("tag", "车险查询"));
        assertEquals("功能正在开发中，敬请期待！", ((TextView) empty.findViewById(R.id.tvMsg)).getText().toString());
        CommonWebActivity system = start(CommonWebActivity.class, new Intent().putExtra("url", page));
        android.webkit.WebView web = page(system);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "零售信息");
        assertEquals("零售信息", ((TextView) system.findViewById(R.id.tvTitle)).getText().toString());
        system.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("javascript:save();", shadowOf(web).getLastLoadedUrl());

        // the car configuration form: 选装 saves through the page, 标准 only shows
        String config = new CWHtmlModel(ctx).getCarOptionsConfig("1", "zhangsan", "111", "0");
        CarConfigWebFormActivity options = start(CarConfigWebFormActivity.class, new Intent()
                .putExtra("tag", "车辆选装及改装配置").putExtra("type", "optionsconfig").putExtra("url", config));
        web = page(options);
        assertEquals(config, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "选装配置");
        assertEquals("选装配置", ((TextView) options.findViewById(R.id.tvTitle)).getText().toString());
        options.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("javascript:save()", shadowOf(web).getLastLoadedUrl());
        CarConfigWebFormActivity standard = start(CarConfigWebFormActivity.class, new Intent()
                .putExtra("tag", "车辆标准配置").putExtra("type", "standarconfig").putExtra("url", config));
        shadowOf(page(standard)).getWebChromeClient().onReceivedTitle(page(standard), "标准配置");
        assertEquals("标准配置", ((TextView) standard.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(standard.findViewById(R.id.tvTitleRight).getVisibility() != android.view.View.VISIBLE);

        // without its title bar, a screen hands isGoneTitle on to the pages it opens
        CommonX5WebViewActivity bare = start(CommonX5WebViewActivity.class, new Intent().putExtra("url", page).putExtra("isGoneTitle", true));
        assertEquals(android.view.View.GONE, bare.findViewById(R.id.layoutTitle).getVisibility());
        assertTrue(!bare.findViewById(R.id.ivTitleBack).isShown() && !bare.findViewById(R.id.tvTitle).isShown());
        shadowOf(page(bare)).getWebViewClient().shouldOverrideUrlLoading(page(bare), "beldetor://go?url=Html/RetailManage/CustomerDemand.html?pid=3");
        assertTrue(next(bare, CommonX5WebViewActivity.class).getIntent().getBooleanExtra("isGoneTitle", false));

        // the vehicle form with no url shows its tag in the native title bar
        VehicleWebFormActivity auction = start(VehicleWebFormActivity.class, new Intent().putExtra("tag", "竞拍检测详情"));
        assertEquals(android.view.View.VISIBLE, auction.findViewById(R.id.layoutTitle).getVisibility());
        assertEquals("竞拍检测详情", ((TextView) auction.findViewById(R.id.tvTitle)).getText().toString());

        // the title-less screen: tel: dials, the page's back link closes it
        CommonNoTitleViewX5WebActivity noTitle = start(CommonNoTitleViewX5WebActivity.class, new Intent().putExtra("url", page));
        web = page(noTitle);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        assertEquals(Intent.ACTION_DIAL, shadowOf(noTitle).getNextStartedActivity().getAction());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://go?page=back");
        assertTrue(noTitle.isFinishing());
    }
}
