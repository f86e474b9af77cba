/*
 * Drives the photo screens from three forms: the assessment work order, the car form and the
 * auction form. Each test opens a photo screen from a form's image tile. pick then presses a tab's
 * upload button and answers the album request with files written to the cache directory.
 * awaitStatus waits until an upload settles, and the test then saves and checks the backend record
 * or the refusal toast. Storage permissions are granted before every test so the screens can read
 * those files.
 */
package com.beldetor.activity.car.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.car.vehicle.CWAddCarActivity;
import com.beldetor.adapter.common.DynamicImageAdapter;
import com.beldetor.business.tool.carmodel.BrandChoiceActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceTest;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The work order's photos (a draft while the order is new) and a car's photos (CWPhotoManagementActivity from the forms'
 * photo tiles): album pictures are uploaded, a failed one retried, one deleted, one dragged to the
 * front, and 保存 stores them on the record; the auction photo screen refuses missing required photos.
 */
public class PhotoManagementTest extends SignedInScreenTest {

    @Before
    public void grantStorage() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void workOrderPhotosAreUploadedRetriedDeletedAndStored() throws Exception {
        // Task 7 starts with one photo in pic1, so the form counts "(1)张数".
        JSONObject task = JSONObject.parseObject("{taskId:7,asseStatus:2,plate:'沪B77777',brandID:1,seriesID:11,fld_ND:2019,other:'0',"
                + "modelID:111,catalogID:5,regional:'1',store:'101',pic1:'task/7/1.jpg'}");
        backend.table("tasks").add(task);
        AssessFormActivity form = start(AssessFormActivity.class, new Intent().putExtra("id", "7"));
        awaitText(form, "(1)张数");
        form.findViewById(R.id.layoutFirstImg).findViewById(R.id.ivImage).performClick();
        CWPhotoManagementActivity photos = next(form, CWPhotoManagementActivity.class);
        awaitText(photos, "编辑照片");
        assertTrue(findText(photos.findViewById(R.id.rbBuy), "车辆图片").isShown());
        assertTrue(findText(photos.findViewById(R.id.rbSale), "行驶证图片").isShown());
        assertTrue(findText(photos.findViewById(R.id.otherSale), "其他图片").isShown());

        // two album pictures fill 中控与方向盘 and 仪表盘; the second is not there yet and fails
        File later = new File(photos.getCacheDir(), "dashboard.jpg");
        final DynamicImageAdapter grid = pick(photos, "carPhotoFragment", picture(photos, "console.jpg"), later.getPath());
        // Grid positions are the stored photo at 0, console at 1 and dashboard at 2, so position 2
        // is the failing one.
        awaitStatus(grid, 2, ImageInfo.ImageUploadStatus.FAIL);
        assertTrue(grid.getItem(1).getUrl().endsWith(".jpg"));
        // Writing the file and then tapping its tile retries the upload, which now succeeds.
        Files.write(later.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        AdapterView<?> view = (AdapterView<?>) photos.findViewById(R.id.gridView);
        view.performItemClick(null, 2, 2);
        awaitStatus(grid, 2, ImageInfo.ImageUploadStatus.UPLOADED);

        // Tapping tile 0 and choosing the delete action asks for confirmation naming the first
        // picture.
        view.performItemClick(null, 0, 0);
        choose("\n\t删\t除\n");
        awaitAlert("你确定删除第1图片吗？");
        confirm();

        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        confirm();
        // pic1 is emptied while grid items 1 and 2 land in pic2 and pic3, so deletion clears the
        // slot without shifting the later photos up.
        assertEquals("", task.getString("pic1"));
        assertEquals(grid.getItem(1).getUrl(), task.getString("pic2"));
        assertEquals(grid.getItem(2).getUrl(), task.getString("pic3"));
        // Handing the photo screen's result back makes the form recount to two photos.
        shadowOf(form).receiveResult(photos.getIntent(), shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        awaitText(form, "(2)张数");
    }

    @Test
    public void aNewWorkOrdersPhotosWaitAsADraftForTheOrder() throws Exception {
        // Without an id the form is a new order, and no task exists yet to hold photos.
        AssessFormActivity form = start(AssessFormActivity.class, new Intent());
        form.findViewById(R.id.layoutFirstImg).findViewById(R.id.ivImage).performClick();
        CWPhotoManagementActivity photos = next(form, CWPhotoManagementActivity.class);
        awaitText(photos, "照片管理");
        DynamicImageAdapter grid = pick(photos, "carPhotoFragment", picture(photos, "front.jpg"));
        awaitStatus(grid, 0, ImageInfo.ImageUploadStatus.UPLOADED);
        // Saving a new order's photos only finishes the screen. The tasks table stays empty until
        // the order itself is created.
        photos.findViewById(R.id.tvTitleRight).performClick();
        assertTrue(photos.isFinishing());
        assertEquals(0, backend.table("tasks").size());
        shadowOf(form).receiveResult(photos.getIntent(), shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        awaitText(form, "(1)张数");

        // The region field is filled by setting both its text and its CarRegionSub tag directly.
        TextView region = field(form, "大区专卖店");
        region.setText("华东大区\t上海浦东店");
        region.setTag(new CarRegionSub("zhangsan", "1", "华东大区", "101", "上海浦东店"));
        field(form, "车型名称").performClick();
        // The model field opens BrandChoiceActivity, which is driven as a CarModelChoiceActivity.
        CarModelChoiceActivity picker = next(form, BrandChoiceActivity.class);
        CarModelChoiceTest.pick(picker, "选择品牌", "奥迪");
        CarModelChoiceTest.pick(picker, "奥迪", "A4L");
        CarModelChoiceTest.pick(picker, "A4L", "40 TFSI");
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("新增成功");
        // Creating the order carries the draft photo into the new task's pic1.
        assertEquals(grid.getItem(0).getUrl(), backend.table("tasks").get(0).getString("pic1"));
    }

    @Test
    public void carPhotosAreStoredOnTheCarAndReadBack() throws Exception {
        CWAddCarActivity edit = start(CWAddCarActivity.class, new Intent().putExtra("carId", 1));
        // Car 1 has three photos, so the newly picked one lands at position 3.
        awaitText(edit, "(3)张数");
        edit.findViewById(R.id.layoutFirstImg).findViewById(R.id.ivImage).performClick();
        CWPhotoManagementActivity photos = next(edit, CWPhotoManagementActivity.class);

        DynamicImageAdapter grid = pick(photos, "carPhotoFragment", picture(photos, "side.jpg"));
        awaitStatus(grid, 3, ImageInfo.ImageUploadStatus.UPLOADED);
        String side = grid.getItem(3).getUrl();
        // a long press on the new photo and a drag onto the first place; 保存 leaves the drag, then saves
        AdapterView<?> view = (AdapterView<?>) photos.findViewById(R.id.gridView);
        // The long-press listener is called directly. A move event at the centre of the first tile
        // then drags the new photo onto that place.
        view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(3), 3, 3);
        View first = view.getChildAt(0);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, first.getLeft() + first.getWidth() / 2,
                first.getTop() + first.getHeight() / 2, 0));
        photos.findViewById(R.id.tvTitleRight).performClick();
        photos.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("成功");
        confirm();
        JSONObject car = backend.find("cars", "carId", 1);
        // After the drag, the new photo is pic1 and the former first photo moves to pic2. The
        // former third photo now leads picVariable, whose entries are separated by '|'.
        assertEquals(side, car.getString("pic1"));
        assertEquals("car/1/1.jpg", car.getString("pic2"));
        assertTrue(car.getString("picVariable").startsWith("car/1/3.jpg|"));

        edit = start(CWAddCarActivity.class, new Intent().putExtra("carId", 1));
        // Reopening the car form reads four photos back from the backend.
        awaitText(edit, "(4)张数");
    }

    @Test
    public void theAuctionPhotosWantEveryRequiredPhoto() throws Exception {
        CWCarAuctionEditActivity edit = start(CWCarAuctionEditActivity.class, new Intent().putExtra("carId", 1));
        awaitText(edit, "(3)张数");
        // The second image tile opens the auction photo screen rather than the general one.
        edit.findViewById(R.id.layoutSecondImg).findViewById(R.id.ivImage).performClick();
        CWCarAuctionPhotoManagementActivity photos = next(edit, CWCarAuctionPhotoManagementActivity.class);
        DynamicImageAdapter licence = pick(photos, "vehiclelicenseFragment", picture(photos, "licence.jpg"));
        awaitStatus(licence, 0, ImageInfo.ImageUploadStatus.UPLOADED);
        photos.findViewById(R.id.tvTitleRight).performClick();
        String refused = ShadowToast.getTextOfLatestToast();
        // With only the licence uploaded, the toast names the missing required photos,
        // comma-separated, in this order. No result intent is set.
        assertTrue(refused, refused.startsWith("行驶证副本,驾驶位左侧（含左B柱）,左前门内侧,"));
        assertTrue(refused.endsWith("必填字段不能为空！"));
        assertEquals(null, shadowOf(photos).getResultIntent());
    }

    private static String picture(Activity screen, String name) throws Exception {
        // Writes a small fixed file into the screen's cache directory, replacing any file of the
        // same name, and answers its path.
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        return file.getPath();
    }

    /** Taps the tab's upload button and hands back the album's pictures; answers the tab's grid */
    private static DynamicImageAdapter pick(Activity screen, String tab, String... paths) {
        // Tab fragments are read by field name, so the tab argument must match the screen's field
        // exactly.
        Fragment fragment = ReflectionHelpers.getField(screen, tab);
        assertTrue(findText(fragment.getView().findViewById(R.id.tvImagesUpload), "上传").isShown());
        fragment.getView().findViewById(R.id.tvImagesUpload).performClick();
        // The upload button must request MultiPhotoSelectorActivity for a result. The test answers
        // it with the paths under "imagePaths".
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MultiPhotoSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imagePaths", new ArrayList<String>(Arrays.asList(paths))));
        // The returned adapter is the one the fragment keeps updating, so later polls see live
        // upload statuses.
        return ReflectionHelpers.getField(fragment, "dynamicImageAdapter");
    }

    private static void awaitStatus(final DynamicImageAdapter grid, final int position, final ImageInfo.ImageUploadStatus status)
            throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait also requires that no upload is in progress, so reading a status in the
                // middle of a batch does not end it early.
                return grid.getItem(position).getUploadStatus() == status && !grid.isUploadingOfImages();
            }
        });
    }
}
