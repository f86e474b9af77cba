/*
 * Lets the user manage a car's three document photos for a sale order in a draggable grid, fill
 * empty slots from a multi-photo picker, and save the result. parseIntent reads carId, the editing
 * flag and the caller's existing photo URLs, and initLayout must run after it because it builds
 * the three grid items from those URLs. Picked files go into DynamicImageAdapter and are uploaded;
 * report writes each finished upload back into the item at the shared position field. Saving
 * returns result code 125 with a three-element "ziliaoPhotos" array, and in editing mode it first
 * posts the URLs to SaleOrderManageService.
 */
package com.beldetor.activity.sale.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.adapter.common.DynamicImageAdapter;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.sale.neworder.SaveSaleOrderImgRequest;
import com.beldetor.entity.sale.neworder.SaleZliaoImageInfo;
import com.beldetor.entity.sale.neworder.SaveSaleOrderResult;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.dragsortgridview.DynamicGridView;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.service.sale.SaleOrderManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售订单-资料图片管理
 */
public class SaleOrderPhotosActivity extends BasePhotoActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Labels for the three fixed slots, in the same order as the three request fields in
     * savePhotos, so index 0, 1 and 2 here must stay in step with those fields.
     */
    public final static String[] PHOTOS_DESCS = new String[]{"车主证件1",
            "车主证件2", "销售协议"};

    /**
     * Stays 0 unless the launching intent has a "carId" extra; it is sent with both the save and
     * the load request.
     */
    private int carId;
    private DynamicGridView gridView;
    private DynamicImageAdapter adapter;
    private TextView tvImagesUpload, tvImageCount;
    private ImageInfo currImageInfo;
    /**
     * Grid position of the last tapped item, set in onItemClick and read by report to find which
     * item an upload result belongs to.
     */
    private int position;
    private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
    private Intent intent = null;
    private SaleOrderManageService service;
    /**
     * When true, saving sends the URLs to the server before returning them; when false, the URLs
     * are only handed back to the caller.
     */
    private boolean isEditing = false;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Remembers the picker mode between gotoSelectPhotos and onActivityResult, because the picker
     * result arrives in a separate callback.
     */
    private boolean toAddInLast;
    private boolean isNecessaryOfZiliaoPhotos = false; // 是否必填
    /**
     * Holds the caller's URLs until initLayout reads them, then is rebuilt by savePhotos as the
     * array returned to the caller, with null for any slot that has no URL.
     */
    private String[] ziliaoPhotos = new String[3]; // 资料图片原来的图片
    /**
     * Guards the global-layout listener so the cell width is computed on the first layout pass
     * only.
     */
    private boolean hasGetParams = false;

    /**
     * Order matters: the service and progressDialog must exist before any request, and parseIntent
     * must fill carId and ziliaoPhotos before initLayout builds the grid from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_order_photos);
        // Resource flag that decides whether slots 0 and 2 (and all three in the fallback branch
        // of initLayout) are marked necessary and so block saving while empty.
        isNecessaryOfZiliaoPhotos = getResources().getBoolean(
                R.bool.necessary_ziliao_photos);

        hasModel = false;
        hasMask = false;
        service = ServiceUtils.getService(this, SaleOrderManageService.class);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        parseIntent();
        initLayout();
    }

    /**
     * Called with an upload result; it ignores the call when imgUrl is not a valid string,
     * otherwise it stores both the local path and the returned URL on the item at the saved
     * position and redraws the grid.
     */
    @Override
    protected void report(String imgUrl, String imagePath) {
        if (Utils.stringIsValid(imgUrl)) {
            ImageInfo imageInfo = adapter.getItem(position);
            imageInfo.setSdPath(imagePath);
            imageInfo.setUrl(imgUrl);
            adapter.setRow(position, imageInfo);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 保存图片
     */
    private void savePhotos() {

        // Only the first three items map to request fields; any item at index 3 or beyond is
        // checked for the necessary flag but its URL is not sent or returned.
        if (isEditing) {
            SaveSaleOrderImgRequest request = new SaveSaleOrderImgRequest();
            request.setCarID(carId);


            // Reads the items back from the adapter because drags, deletions and picker results
            // change the adapter's list, not this field.
            imageInfos = adapter.getItems();
            int imageCount = imageInfos.size();

            // A fresh array makes any slot that has no URL null in the result, even if the caller
            // passed a URL for it.
            ziliaoPhotos = new String[3];

            for (int i = 0; i < imageInfos.size(); i++) {
                ImageInfo imageInfo = imageInfos.get(i);

                if (Utils.stringIsValid(imageInfo.getUrl())) {
                    if (i == 0) {
                        request.setPic_CarOwnerCertificate1(imageInfo.getUrl());
                        ziliaoPhotos[0] = imageInfo.getUrl();
                    } else if (i == 1) {
                        request.setPic_CarOwnerCertificate2(imageInfo.getUrl());
                        ziliaoPhotos[1] = imageInfo.getUrl();
                    } else if (i == 2) {
                        request.setPic_SellAgreement(imageInfo.getUrl());
                        ziliaoPhotos[2] = imageInfo.getUrl();
                    }

                } else if (imageInfo.isNecessary()
                        && !"+".equals(imageInfo.getName())) { // 如果是必填未上传图片，提示

                    Utils.toast(this, Utils.stringIsValid(imageInfo.getName()) ? "亲，请上传" + imageInfo.getName() + "图片" : "亲，请上传必填图片");

                    return;
                }

            }

            // Reached only when every necessary item has a URL; the caller gets its result later,
            // from the success callback.
            commitRequest(request);

        } else {

            // Without editing there is no server call: the same URL checks run on the imageInfos
            // field and the array is returned to the caller directly.
            ziliaoPhotos = new String[3];

            int imageCount = imageInfos.size();

            for (int i = 0; i < imageInfos.size(); i++) {
                ImageInfo imageInfo = imageInfos.get(i);

                if (Utils.stringIsValid(imageInfo.getUrl())) {
                    if (i == 0) {
                        ziliaoPhotos[0] = imageInfo.getUrl();
                    } else if (i == 1) {
                        ziliaoPhotos[1] = imageInfo.getUrl();
                    } else if (i == 2) {
                        ziliaoPhotos[2] = imageInfo.getUrl();
                    }

                } else if (imageInfo.isNecessary()
                        && !"+".equals(imageInfo.getName())) { // 如果是必填未上传图片，提示

                    Utils.toast(this, Utils.stringIsValid(imageInfo.getName()) ? "亲，请上传" + imageInfo.getName() + "图片" : "亲，请上传必填图片");

                    return;
                }

            }
            // Result code 125 with only "ziliaoPhotos"; the editing path uses the same code and
            // adds "updateLoadImgStatus".
            setResult(125,
                    new Intent().putExtra("ziliaoPhotos", ziliaoPhotos));
            finish();
        }

    }

    /**
     * Shows the progress dialog for the request and dismisses it in onFinish, so it closes on
     * success and on business errors alike.
     */
    private void commitRequest(SaveSaleOrderImgRequest request) {
        progressDialog.show();

        service.saveSaleOrderCarInfoImg(request,
                new BussinessCallBack<SaveSaleOrderResult>() {

                    @Override
                    public void onBussinessException(int errorNo, String errorMsg) {
                        Utils.alert(SaleOrderPhotosActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<SaveSaleOrderResult> responseInfo) {
                        // Success needs a non-null result whose isSuccess is exactly 1; any other
                        // value, or a null result, shows the failure alert and keeps the screen
                        // open.
                        if (responseInfo.result != null
                                && responseInfo.result.getIsSuccess() == 1) {
                            // Copied into a final local so the alert callback can pass it back
                            // with the photo URLs after the user dismisses the alert.
                            final int updateLoadImgStatus = responseInfo.result
                                    .getUpdateLoadImgStatus();
                            Utils.alert(SaleOrderPhotosActivity.this, "成功",
                                    new Utils.AlertCallback() {
                                        @Override
                                        public void afterAlert() {
                                            // ziliaoPhotos was filled by savePhotos just before
                                            // the request, so the caller receives the URLs that
                                            // were submitted.
                                            setResult(
                                                    125,
                                                    new Intent()
                                                            .putExtra(
                                                                    "updateLoadImgStatus",
                                                                    updateLoadImgStatus)
                                                            .putExtra("ziliaoPhotos", ziliaoPhotos));
                                            finish();
                                        }
                                    });

                        } else {
                            Utils.alert(SaleOrderPhotosActivity.this, "失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Reads the launch extras; missing extras leave the field defaults, so an intent without
     * "ziliaoPhotos" keeps the three-null array and the grid still gets three empty slots.
     */
    private void parseIntent() {
        intent = getIntent();
        if (intent != null && intent.hasExtra("carId")) {
            carId = intent.getIntExtra("carId", 0);
        }

        if (intent.hasExtra("isEditing")) {
            isEditing = intent.getBooleanExtra("isEditing", false);
        }

        if (intent.hasExtra("ziliaoPhotos")) {
            ziliaoPhotos = intent.getStringArrayExtra("ziliaoPhotos");
        }

        // Sets the header title and a right-hand "保存" button with this activity as click listener;
        // onClick relies on that button's id, tvTitleRight.
        new ActivityHeaderHelper(this).initHeader("资料图片", true, "保存", true, this);

    }

    /**
     * Sizes the grid cells once the grid has a real width, since getWidth is 0 before layout.
     * Example: width 720 px, padding 10 and density 2 give 720 - 2*10*2*2 = 640, so each of three
     * columns is 640 / 3 = 213 px.
     */
    private void autoRecommentCompanies(final float padding) {
        ViewTreeObserver viewTreeObserver = gridView.getViewTreeObserver();
        viewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!hasGetParams) {
                            hasGetParams = true;

                            float pixelDensity = getResources()
                                    .getDisplayMetrics().density;
                            int allDensity = Math.round(gridView.getWidth()
                                    - 2 * padding * pixelDensity * 2);
                            int width = allDensity / 3;
                            adapter.updateView(width);
                        }
                    }
                });

    }

    private void initLayout() {
        gridView = (DynamicGridView) findViewById(R.id.gridView);
        tvImageCount = (TextView) findViewById(R.id.tvImageCount);
        tvImagesUpload = (TextView) findViewById(R.id.tvImagesUpload);
        tvImagesUpload.setOnClickListener(this);

        // With exactly three URLs from the caller, slot 1 is never necessary; any other array
        // length, or null, uses the loop below, where all three slots take the resource flag.
        imageInfos = new ArrayList<ImageInfo>();
        if (ziliaoPhotos != null && ziliaoPhotos.length == 3) {
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[0],
                    isNecessaryOfZiliaoPhotos, ziliaoPhotos[0]));
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[1], false, ziliaoPhotos[1]));
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[2],
                    isNecessaryOfZiliaoPhotos, ziliaoPhotos[2]));
        } else {
            for (String photoDesc : PHOTOS_DESCS) {

                imageInfos.add(new ImageInfo(photoDesc,
                        isNecessaryOfZiliaoPhotos, null));
            }
        }

        // The adapter receives this list object itself, which is why savePhotos reads items back
        // through adapter.getItems.
        adapter = new DynamicImageAdapter(this, imageInfos, 3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Passes 3 as the second argument when the necessary flag is set and 0 otherwise.
        adapter.setImageDescs(PHOTOS_DESCS, isNecessaryOfZiliaoPhotos ? 3 : 0);

        // While dragging to reorder, the upload button is disabled and the header button reads
        // "完成", so a tap on it ends editing instead of saving.
        gridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {

            @Override
            public void onEditModeChanged(boolean inEditMode) {
                adapter.setInEditMode(inEditMode);
                tvImagesUpload.setEnabled(inEditMode ? false : true);
                if (inEditMode) {
                    ((TextView) findViewById(R.id.tvTitleRight)).setText("完成");
                } else {
                    ((TextView) findViewById(R.id.tvTitleRight)).setText("保存");
                }
            }
        });

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d("DynamicGridView", "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d("DynamicGridView",
                        String.format(
                                "drag item position changed from %d to %d",
                                oldPosition, newPosition));
            }
        });

        // Returning true consumes the long press, so it starts drag mode at that cell without also
        // firing onItemClick.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                gridView.startEditMode(position);
                return true;
            }
        });

        // Padding of 10 is in dp and is converted to pixels inside the layout listener.
        autoRecommentCompanies(10);
    }

    /**
     * Taps are routed by upload status: a failed or never-uploaded item is uploaded again, an item
     * still uploading only shows a toast, and any other status opens the image viewer with a
     * delete option.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, long id) {
        // Both fields are stored before branching because a retried upload reports back through
        // report, which reads this.position.
        currImageInfo = adapter.getItem(position);
        this.position = position;

        if (currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.FAIL
                || currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UN_UPLOAD) {
            adapter.uploadSinglePhoto(currImageInfo);
        } else if (currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADING) {
            Utils.toast(this, "亲，图片还在上传中,请稍候...");
        } else {

            clickImage(adapter.getItems(), position, "",
                    new PhotoDeleteCallBack() {

                        @Override
                        public void delete(final int position) {

                            Utils.fullAlert(SaleOrderPhotosActivity.this,
                                    "你确定删除第" + (position + 1) + "图片吗？",
                                    new Utils.AlertFullCallback() {

                                        @Override
                                        public void okAlert() {
                                            // Named items are the fixed slots, so deleting one
                                            // clears its path and URL but keeps the cell; the
                                            // UPLOADED status with no URL or path is the exact
                                            // state onActivityResult looks for when refilling
                                            // empty slots. Items without a valid name, added from
                                            // the picker, are removed outright.
                                            ImageInfo imageInfo = adapter
                                                    .getItem(position);
                                            if (imageInfo != null) {
                                                if (Utils
                                                        .stringIsValid(imageInfo
                                                                .getName())) {
                                                    imageInfo.setSdPath(null);
                                                    imageInfo.setUrl(null);
                                                    imageInfo
                                                            .setUploadStatus(ImageInfo.ImageUploadStatus.UPLOADED);
                                                    adapter.setRow(position,
                                                            imageInfo);
                                                } else {
                                                    adapter.remove(adapter
                                                            .getItem(position));
                                                }

                                            }

                                        }

                                        @Override
                                        public void cancelAlert() {
                                        }
                                    });

                        }
                    });
        }

    }

    /**
     * Loads the saved photo URLs for carId and replaces the grid contents; a null result shows an
     * alert and closes the screen once it is dismissed.
     */
    private void getPhotos() {
        progressDialog.show();

        service.getSaleOrderCarInfoImg(new CarIdRequest(carId),
                new BussinessCallBack<SaleZliaoImageInfo>() {

                    @Override
                    public void onBussinessException(int errorNo, String errorMsg) {
                        Utils.toast(SaleOrderPhotosActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<SaleZliaoImageInfo> responseInfo) {
                        if (responseInfo.result != null) {
                            updateViewByData(responseInfo.result);
                        } else {
                            Utils.alert(SaleOrderPhotosActivity.this,
                                    "请求数据为空，不能编辑", new Utils.AlertCallback() {
                                        @Override
                                        public void afterAlert() {
                                            finish();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Rebuilds the three fixed slots with the same necessary flags as the first branch of
     * initLayout, slot 1 never necessary, and hands the new list to the adapter.
     */
    private void updateViewByData(SaleZliaoImageInfo result) {
        if (result != null) {
            imageInfos = new ArrayList<ImageInfo>();
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[0],
                    isNecessaryOfZiliaoPhotos, result
                    .getPic_CarOwnerCertificate1()));

            imageInfos.add(new ImageInfo(PHOTOS_DESCS[1],
                    false, result
                    .getPic_CarOwnerCertificate2()));

            imageInfos.add(new ImageInfo(PHOTOS_DESCS[2],
                    isNecessaryOfZiliaoPhotos, result.getPic_SellAgreement()));

            adapter.set(imageInfos);
        }

    }

    /**
     * The first back press leaves drag mode; only a press outside drag mode leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (gridView.isEditMode()) {
            gridView.stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both buttons are refused while any upload is running, so saving never sends a URL list that
     * is still changing and the picker cannot add files during an upload.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvImagesUpload) {
            if (adapter != null) {

                //如果当前正在上传图片，那么弹出提示；否则，加载图片
                if(adapter.isUploadingOfImages()){
                    Utils.toast(this, "亲，图片还在上传中,请稍候...");
                }else{
                    gotoSelectPhotos(false);
                }
            }

        } else if (v.getId() == R.id.tvTitleRight) { //保存资料或者完成编辑车辆图片
            if (adapter != null) {
                if(adapter.isInEditMode()){ //点击“完成”，停止编辑图片
                    gridView.stopEditMode();
                }else{
                    //如果当前正在上传图片，那么弹出提示；否则，保存图片
                    if(adapter.isUploadingOfImages()){
                        Utils.toast(this, "亲，图片还在上传中,请稍候...");
                    }else{
                        savePhotos();
                    }

                }
            }
        }

    }

    /**
     * 进入多选页面
     * @param toAddInLast true：往数组最后增加；false:先填充原来没值的图片项；
     */
    private void gotoSelectPhotos(boolean toAddInLast) {
        // Stored in a field because the selection comes back in onActivityResult; onClick passes
        // false, so empty slots are filled before anything is appended.
        this.toAddInLast = toAddInLast;
        intent = new Intent(SaleOrderPhotosActivity.this,
                MultiPhotoSelectorActivity.class);
        startActivityForResult(intent,
                MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
    }

    /**
     * Acts only on an OK result from the picker with the adapter already built; other request
     * codes are left to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR
                && resultCode == Activity.RESULT_OK && adapter != null) {
            if (data != null && data.hasExtra("imagePaths")) {
                imagePaths = data.getStringArrayListExtra("imagePaths");
                if (imagePaths == null) {
                    imagePaths = new ArrayList<String>();
                }

                if (Utils.listIsValid(imagePaths)) {

                    int count = adapter.getCount();// 原有数据的总个数总和

                    // Rebuilt on every picker result from the local paths now in the grid, so a
                    // path that was deleted earlier can be picked again.
                    adapter.hasUploadedImagePaths = new ArrayList<String>();

                    for (int i = 0; i < count; i++) {
                        ImageInfo imageInfo = adapter.getItem(i);
                        if (imageInfo != null
                                && Utils.stringIsValid(imageInfo.getSdPath())) {
                            adapter.hasUploadedImagePaths.add(
                                    imageInfo.getSdPath());
                        }
                    }

                    // Drops invalid paths and paths already in the grid. Example: grid holds
                    // /a.jpg and the picker returns /a.jpg and /b.jpg, so only /b.jpg goes on.
                    List<String> validPaths = new ArrayList<String>();

                    for (String imagePath : imagePaths) {
                        if (Utils.stringIsValid(imagePath)
                                && !adapter.hasUploadedImagePaths
                                .contains(imagePath)) {
                            validPaths.add(imagePath);
                        }
                    }
                    int validPathSize = validPaths.size();
                    int currValidPosition = 0;
                    if (validPathSize > 0) {

                        if (!toAddInLast) {
                            // Emptied slots, the last one included, are filled first and the rest
                            // go after the last item. Example: four items, one empty slot at index
                            // 1 and two new paths: index 1 gets the first path and the second is
                            // added at index 4.
                            for (int i = 0; i < count; i++) {
                                ImageInfo imageInfo = adapter.getItem(i);
                                if (imageInfo != null
                                        && imageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADED
                                        && !Utils.stringIsValid(imageInfo.getUrl())
                                        && !Utils.stringIsValid(imageInfo
                                        .getSdPath())) { // 判断条件为无图片url和sd图片路径的位置，然后补上

                                    // Once every valid path is placed, the rest of the empty slots
                                    // are left as they are.
                                    if (currValidPosition < validPathSize) {
                                        imageInfo.setSdPath(validPaths
                                                .get(currValidPosition));
                                        imageInfo
                                                .setUploadStatus(ImageInfo.ImageUploadStatus.UN_UPLOAD);
                                        currValidPosition++;
                                    }
                                }
                            }
                        }

                        if (currValidPosition < validPathSize) {

                            for (int i = currValidPosition; i < validPathSize; i++) {
                                // Appended items get an empty name, which makes them removable by
                                // the delete callback in onItemClick and never necessary when
                                // saving.
                                ImageInfo imageInfo = new ImageInfo("", false, "");
                                imageInfo.setSdPath(validPaths.get(i));
                                imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UN_UPLOAD);
                                adapter.add(adapter.getCount(), imageInfo);
                            }

                        }

                        adapter.notifyDataSetChanged();

                        // Starts uploading from index 0 after the grid is redrawn; each finished
                        // upload comes back through report.
                        adapter.uploadAllPhotos(0);
                    }

                }

            }
        }
    }

    /**
     * Stores the count on the adapter and shows it in tvImageCount; nothing happens before
     * initLayout has created the adapter.
     */
    public void setSelectedImageCount(int selectedImageCount) {
        if (adapter != null) {
            adapter.countOfUploadedImage = selectedImageCount;
            tvImageCount
                    .setText("已上传" + adapter.countOfUploadedImage + "张");
        }
    }

}
