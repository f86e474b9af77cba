package com.beldetor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.common.SmallShopX5WebActivity;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.view.picturebeautifulshare.entity.CustomBeautifulPicture;
import com.beldetor.markettool.CWMTSelectPhotosActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Sharing a stock car from its detail: the share sheet fetches the car's share, the user edits
 * the text and picks Moments; the share stand-in gets title, text and link, the server the use;
 * a share the server refused leaves every target harmless; the small shop shared from its page with its link and title.
 */
public class CommonShareDialogTest extends SignedInScreenTest {

    @Test
    public void editedTextGoesToMomentsAndTheShareIsTracked() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class,
                new Intent().putExtra("id", 1).putExtra("isShowShareButton", true));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivLeft).performClick();
        CommonShareDialog sheet = next(detail, CommonShareDialog.class);
        final EditText text = (EditText) sheet.findViewById(R.id.etShareText);
        ImageView edit = (ImageView) sheet.findViewById(R.id.ivEdit);
        assertTrue(edit.isShown() && edit.getDrawable() != null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().toString().equals("奥迪A4L 2019款 40TFSI 23.5万");
            }
        });

        text.setText("本周特价 奥迪A4L");
        GridView targets = (GridView) sheet.findViewById(R.id.gridViewBottom);
        assertEquals(8, targets.getAdapter().getCount());
        targets.performItemClick(null, 1, 1);
        awaitToast("WEIXIN_CIRCLE 分享成功啦");
        assertTrue(sheet.isFinishing());

        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        assertEquals("本周特价 奥迪A4L", shared.getMedia().getTitle());
        assertTrue(shared.getMedia().getDescription().contains("【销售价格】23.5万元"));
        JSONObject share = backend.table("shares").get(backend.table("shares").size() - 1);
        assertEquals("http://m.dealer-app.example/share/" + share.getString("shareId"), ((com.umeng.socialize.media.UMWeb) shared.getMedia()).toUrl());
        List<JSONObject> uses = backend.table("shareUses");
        assertEquals("wxpyq", uses.get(uses.size() - 1).getString("sharePath"));
        assertEquals("single", uses.get(uses.size() - 1).getString("shareType"));
    }

    @Test
    public void aShareTheServerRefusedLeavesTheTargetsHarmless() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class,
                new Intent().putExtra("id", 1).putExtra("isShowShareButton", true));
        awaitText(detail, "车辆信息明细");
        backend.table("cars").remove(backend.find("cars", "carId", 1));
        int uses = backend.table("shareUses").size();
        detail.findViewById(R.id.ivLeft).performClick();
        CommonShareDialog sheet = next(detail, CommonShareDialog.class);
        awaitToast("车辆不存在");
        GridView targets = (GridView) sheet.findViewById(R.id.gridViewBottom);
        targets.performItemClick(null, 0, 0);
        targets.performItemClick(null, 5, 5);
        targets.performItemClick(null, 4, 4);
        awaitToast("亲，还未查询到车辆详情，请稍后...");
        assertTrue(!sheet.isFinishing() && backend.table("shareUses").size() == uses);
    }

    @Test
    public void theSmallShopIsSharedWithItsLinkAndTitle() throws Exception {
        Account account = LoginService.getCurrUser(ctx);
        account.setMobileUrl("http://m.dealer-app.example/shop/1001/Home/index");
        LoginService.saveCurrUser(ctx, account);
        SmallShopX5WebActivity shop = start(SmallShopX5WebActivity.class, new Intent().putExtra("url", account.getMobileUrl()));
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) shop.findViewById(R.id.webviewDetail)).getChildAt(0);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "张三的微店");
        shop.findViewById(R.id.ivAdd).performClick();
        CommonShareDialog sheet = next(shop, CommonShareDialog.class);
        GridView targets = (GridView) sheet.findViewById(R.id.gridViewBottom);
        assertEquals(4, targets.getAdapter().getCount());
        targets.performItemClick(null, 0, 0);
        awaitToast("WEIXIN 分享成功啦");
        UMWeb shared = (UMWeb) ShareAction.getLastShared().getMedia();
        assertEquals(account.getMobileUrl(), shared.toUrl());
        assertEquals("张三的微店", shared.getTitle());
    }

    @Test
    public void theMultiPhotoShareSendsEveryCheckedPicture() throws Exception {
        java.util.ArrayList<CustomBeautifulPicture> pictures = new java.util.ArrayList<CustomBeautifulPicture>();
        pictures.add(new CustomBeautifulPicture("car/1/1.jpg", true, ""));
        pictures.add(new CustomBeautifulPicture("car/1/2.jpg", true, ""));
        pictures.add(new CustomBeautifulPicture("car/1/3.jpg", false, ""));
        CWMTSelectPhotosActivity photos = start(CWMTSelectPhotosActivity.class,
                new Intent().putExtra("shareText", "宝马3系").putExtra("CustomBeautifulPicture", pictures));
        photos.findViewById(R.id.tvTitleRight).performClick();
        choose("WEIXIN_CIRCLE");
        assertEquals(2, ShareAction.getLastShared().getMedias().length);
    }
}
