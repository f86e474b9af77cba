/*
 * Drives the order's document screen for car 1 against the test backend, checking how the six
 * document slots are filled, dragged, emptied and saved. Each test first seeds picture paths on
 * the backend's purchase order record, then opens the screen through open(). It acts on the grid
 * or upload button, and presses the title-bar button to save. The assertions then read the same
 * record, so puts made before open() shape what the grid loads, and values read after a save show
 * what the screen sent.
 */
package com.beldetor.activity.buy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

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

/** The order's documents, as the order page's 上传资料 link and the edit form open them */
public class BuyOrderPhotosActivityTest extends SignedInScreenTest {

    /** the documents of car 1's order, once the stored pictures have loaded */
    private static BuyOrderPhotosActivity open() throws Exception {
        // The extras carry the car whose order is loaded and an editing flag; the backend record
        // with fldCarID 1 is the one every test seeds and reads.
        final BuyOrderPhotosActivity photos = start(BuyOrderPhotosActivity.class,
                new Intent().putExtra("carId", 1).putExtra("isEditing", true));
        // The private progressDialog is read by reflection on each poll, so a renamed field or a
        // dialog still null at the first poll makes this wait fail rather than return early.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((Dialog) ReflectionHelpers.getField(photos, "progressDialog")).isShowing();
            }
        });
        return photos;
    }

    @Test
    public void savesTheDocumentsAndTheStatusGoesBack() throws Exception {
        // find hands back the stored record itself, so these puts change what open() loads and the
        // later reads of order see what the save wrote.
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 1);
        order.put("pic_CarAppraisal", "order/1/appraisal.jpg");
        order.put("pic_CarRegistrationCertificate1", "order/1/cert1.jpg");
        order.put("pic_CarOwnerCertificate1", "order/1/owner1.jpg");

        BuyOrderPhotosActivity photos = open();
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        // With three slots filled and no agreement, the save still reports success but leaves
        // updateLoadImgStatus at 0.
        assertEquals(0, order.getIntValue("updateLoadImgStatus"));

        // Adding the agreement lets the same save mark the documents complete: status 1, name 已完成
        // and result code 125.
        order.put("pic_BuyAgreement", "order/1/agreement.jpg");
        photos = open();
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        // The result code and intent are checked only after the success alert has been confirmed.
        confirm();
        assertEquals(125, shadowOf(photos).getResultCode());
        assertEquals(1, shadowOf(photos).getResultIntent().getIntExtra("updateLoadImgStatus", 0));
        // ziliaoPhotos lists the slots in grid order, so index 5 is the agreement slot that
        // pic_BuyAgreement fills.
        assertEquals("order/1/agreement.jpg", shadowOf(photos).getResultIntent().getStringArrayExtra("ziliaoPhotos")[5]);
        assertEquals("已完成", order.getString("updateLoadImgStatusName"));
    }
    @Test
    public void aPickedPhotoIsUploadedIntoTheFirstEmptySlot() throws Exception {
        // The temporary file is the gallery pick; it is given a few bytes so the upload reads a
        // non-empty file.
        File picked = File.createTempFile("cert2", ".jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        final BuyOrderPhotosActivity photos = open();
        // The 上传 text must be visible before the tap, so a hidden upload button fails here and not
        // at the picker.
        assertTrue(findText(photos.findViewById(R.id.tvImagesUpload), "上传").isShown());
        photos.findViewById(R.id.tvImagesUpload).performClick();
        // The tap starts a picker for a result; the test answers it with RESULT_OK and one path
        // under imagePaths.
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("imagePaths", new ArrayList<String>(Arrays.asList(picked.getPath()))));
        final DynamicImageAdapter grid = ReflectionHelpers.getField(photos, "adapter");
        // No slot was seeded, so the upload lands in slot 0; a non-empty URL there means the
        // upload has returned.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getItem(0).getUrl() != null && grid.getItem(0).getUrl().length() > 0;
            }
        });
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        String saved = backend.find("purchaseOrders", "fldCarID", 1).getString("pic_CarAppraisal");
        // Only the .jpg suffix is checked, since the stored name comes back from the upload.
        assertEquals(true, saved != null && saved.endsWith(".jpg"));
    }

    @Test
    public void aPhotoPickedWithEverySlotFilledLeavesTheAgreement() throws Exception {
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 1);
        // The six keys in slot order; filling key i with order/1/i.jpg puts 5.jpg in the agreement
        // slot.
        String[] names = {"pic_CarAppraisal", "pic_CarRegistrationCertificate1", "pic_CarRegistrationCertificate2",
                "pic_CarOwnerCertificate1", "pic_CarOwnerCertificate2", "pic_BuyAgreement"};
        for (int i = 0; i < names.length; i++)
            order.put(names[i], "order/1/" + i + ".jpg");
        File picked = File.createTempFile("extra", ".jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        BuyOrderPhotosActivity photos = open();
        photos.findViewById(R.id.tvImagesUpload).performClick();
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("imagePaths", new ArrayList<String>(Arrays.asList(picked.getPath()))));
        final DynamicImageAdapter grid = ReflectionHelpers.getField(photos, "adapter");
        // With no empty slot there is no URL to wait for, so the wait ends on the adapter's
        // uploading flag instead.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !grid.isUploadingOfImages();
            }
        });
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        // A pick made while every slot is full leaves the last slot as it was.
        assertEquals("order/1/5.jpg", order.getString("pic_BuyAgreement"));
    }

    @Test
    public void aDraggedAndADeletedDocumentAreSavedAsTheGridShowsThem() throws Exception {
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 1);
        order.put("pic_CarAppraisal", "order/1/appraisal.jpg");
        order.put("pic_CarRegistrationCertificate1", "order/1/cert1.jpg");
        order.put("pic_CarRegistrationCertificate2", "order/1/cert2.jpg");
        BuyOrderPhotosActivity photos = open();
        final GridView grid = (GridView) photos.findViewById(R.id.gridView);
        // At least three child views must exist before getChildAt(2) can serve as the drop target.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > 2;
            }
        });

        // a long press picks up the appraisal; the finger moves it onto the third slot
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        // The move and release are sent only once the title reads 完成, the mode the long press
        // starts.
        awaitText(photos, "完成");
        View third = grid.getChildAt(2);
        long now = SystemClock.uptimeMillis();
        // One pixel inside the third cell, so the grid resolves the touch to position 2; both
        // events share one timestamp.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, third.getLeft() + 1, third.getTop() + 1, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, third.getLeft() + 1, third.getTop() + 1, 0));
        // Tapping the title in drag mode turns it back to 保存.
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitText(photos, "保存");

        // the second slot (now the second certificate): 查看 shows it, 删除 empties it
        grid.performItemClick(null, 1, 1);
        // The menu labels contain newline and tab characters, so choose gets the exact string.
        choose("\n\t查\t看\n");
        Intent browse = shadowOf(photos).getNextStartedActivity();
        // The drag inserts rather than swaps. The appraisal leaves slot 0 for slot 2 and both
        // certificates move one place forward, giving cert1, cert2, appraisal; selectedIndex 1 is
        // the tapped slot.
        assertEquals("order/1/cert1.jpg,order/1/cert2.jpg,order/1/appraisal.jpg", browse.getStringExtra("imgUrls"));
        assertEquals(1, browse.getIntExtra("selectedIndex", -1));
        grid.performItemClick(null, 1, 1);
        choose("\n\t删\t除\n");
        // The prompt numbers slots from 1, so position 1 reads 第2.
        awaitAlert("你确定删除第2图片吗？");
        confirm();
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        // Keys follow grid order, and the deleted slot is saved as null instead of closing the
        // gap, so the appraisal stays in the third key.
        assertEquals("order/1/cert1.jpg", order.getString("pic_CarAppraisal"));
        assertEquals(null, order.getString("pic_CarRegistrationCertificate1"));
        assertEquals("order/1/appraisal.jpg", order.getString("pic_CarRegistrationCertificate2"));

        // opened again, the grid reads back the stored order
        photos = open();
        // Reopening reloads from the backend; slot 0 reaching cert1 marks the load as done before
        // the other slots are read.
        final DynamicImageAdapter stored = ReflectionHelpers.getField(photos, "adapter");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "order/1/cert1.jpg".equals(stored.getItem(0).getUrl());
            }
        });
        assertEquals("order/1/appraisal.jpg", stored.getItem(2).getUrl());
        assertEquals(null, stored.getItem(1).getUrl());
    }
}
