package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.adapter.common.DynamicImageAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** O4: the order's documents, as the order page's 上传资料 link and the edit form open them */
public class BuyOrderPhotosActivityTest extends SignedInScreenTest {

    @Test
    public void savesTheDocumentsAndTheStatusGoesBack() throws Exception {
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 1);
        order.put("pic_CarAppraisal", "order/1/appraisal.jpg");
        order.put("pic_CarRegistrationCertificate1", "order/1/cert1.jpg");
        order.put("pic_CarOwnerCertificate1", "order/1/owner1.jpg");

        BuyOrderPhotosActivity photos = start(BuyOrderPhotosActivity.class,
                new Intent().putExtra("carId", 1).putExtra("isEditing", true));
        awaitText(photos, "保存");
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        assertEquals(0, order.getIntValue("updateLoadImgStatus"));

        order.put("pic_BuyAgreement", "order/1/agreement.jpg");
        photos = start(BuyOrderPhotosActivity.class, new Intent().putExtra("carId", 1).putExtra("isEditing", true));
        awaitText(photos, "保存");
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        confirm();
        assertEquals(125, shadowOf(photos).getResultCode());
        assertEquals(1, shadowOf(photos).getResultIntent().getIntExtra("updateLoadImgStatus", 0));
        assertEquals("order/1/agreement.jpg", shadowOf(photos).getResultIntent().getStringArrayExtra("ziliaoPhotos")[5]);
        assertEquals("已完成", order.getString("updateLoadImgStatusName"));
    }
    @Test
    public void aPickedPhotoIsUploadedIntoTheFirstEmptySlot() throws Exception {
        File picked = File.createTempFile("cert2", ".jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        final BuyOrderPhotosActivity photos = start(BuyOrderPhotosActivity.class,
                new Intent().putExtra("carId", 1).putExtra("isEditing", true));
        awaitText(photos, "保存");
        photos.findViewById(R.id.tvImagesUpload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("imagePaths", new ArrayList<String>(Arrays.asList(picked.getPath()))));
        final DynamicImageAdapter grid = ReflectionHelpers.getField(photos, "adapter");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getItem(0).getUrl() != null && grid.getItem(0).getUrl().length() > 0;
            }
        });
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        String saved = backend.find("purchaseOrders", "fldCarID", 1).getString("pic_CarAppraisal");
        assertEquals(true, saved != null && saved.endsWith(".jpg"));
    }
}
