/*
 * Shows a draggable grid of photo slots for a vehicle assessment form, in one of three modes
 * picked by the fragment arguments: fixed car shots, driving-license shots or free extra photos.
 * onCreateView runs initView, parseIntent and initImageInfos in that order, turning the
 * AssessWorkNewFormRequest fields into an ImageInfo list that ends with a "+" tile and handing it
 * to a DynamicImageAdapter, which does the uploading. Taps, long presses and the upload button
 * change that list. getData and getImagePath later write the slot URLs back into a request,
 * joining variable slots with "|".
 */
package com.beldetor.fragment.form;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.adapter.common.DynamicImageAdapter;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.business.common.photo.fragment.BasePhotoFragment;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.view.dragsortgridview.DynamicGridView;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.service.buy.AssessWorkService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片信息录入
 */
public class CWAssessMultiPhotoFragment extends BasePhotoFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Mode codes read from the "TYPE" argument; initImageInfos, getData and getImagePath switch on
     * them, and a value outside 1 to 3 builds no adapter.
     */
    public static final int CAR_PHOTO = 1;
    public static final int VEHICLE_LICENSE_PHOTO = 2;
    public static final int OTHER_PHOTO = 3;
    /**
     * Labels for the 18 car slots, matched index by index with the drawables in
     * ASSESS_PHOTOS_DEFAULT_IAMGE; the first three go with pic1 to pic3, and the remaining fifteen
     * set how far the variable car slots are padded out.
     */
    public final static String[] ASSESS_PHOTOS_DESC = {"左前45度", "中控与方向盘", "仪表盘(发动中)", "驾驶位左侧(含左B柱)", "左前门内侧", "后排位左侧", "左侧车身",
            "后备箱整体", "后备箱底板", "右后45度", "右侧车身", "后排位右侧", "副驾驶位右侧(含右B柱)", "生产铭牌", "发动机整体", "发动机机舱右侧", "发动机机舱左侧",
            "轮毂"};

    /**
     * Labels for the two license slots, paired with ASSESS_PHOTOS_DEFAULT_IAMGE_VEHICLE_LICENS and
     * handed to the adapter in license mode.
     */
    public final static String[] ASSESS_PHOTOS_DESC_VEHICLE_LICENSE = {"行驶证正本", "行驶证副本正面"};

    /**
     * Placeholder drawables for empty car slots; getData also uses its length, 18, as the index
     * below which a car slot is written back even when its URL is empty.
     */
    public final static int[] ASSESS_PHOTOS_DEFAULT_IAMGE = {
            R.mipmap.bg_car_1_left_45_degrees,
            R.mipmap.bg_car_2_center_control,
            R.mipmap.bg_car_3_dashboard,
            R.mipmap.bg_car_4_driving_left_side,
            R.mipmap.bg_car_5_inside_left_front_door,
            R.mipmap.bg_car_6_after_qualifying_left_side,
            R.mipmap.bg_car_7_on_the_left_side_of_the_body,
            R.mipmap.bg_car_8_trunk_as_whole,
            R.mipmap.bg_car_9_trunk_base_plate,
            R.mipmap.bg_car_10_right_rear_45_degrees,
            R.mipmap.bg_car_11_right_side_of_the_body,
            R.mipmap.bg_car_12_after_qualifying_right_side,
            R.mipmap.bg_car_13_the_co_pilot,
            R.mipmap.bg_car_14_nameplate_production,
            R.mipmap.bg_car_15_whole_engine,
            R.mipmap.bg_car_16_engine_right_side,
            R.mipmap.bg_car_17_engine_left_side,
            R.mipmap.bg_car_18_wheel_hub,
    };

    /**
     * Placeholders for the two license slots, in the same order as the license labels.
     */
    public final static int[] ASSESS_PHOTOS_DEFAULT_IAMGE_VEHICLE_LICENS = {
            R.mipmap.bg_vehicle_license,
            R.mipmap.bg_vehicle_license_positive,
    };

    private View layoutView;
    private DynamicGridView gridView;
    private AssessWorkService service;
    private AssessWorkNewFormRequest assessWorkNewForm;
    private ProgressDialog progressDialog;
    private DynamicImageAdapter dynamicImageAdapter;
    /**
     * Slot list built by the init methods and passed to the adapter; getData and getImagePath
     * reassign it from the adapter's items before reading it.
     */
    private List<ImageInfo> imageInfos_ = new ArrayList<>();
    private Intent intent = null;
    private boolean isEditing = false;
    /**
     * Paths returned by the photo selector, reset to an empty list when the result carries null.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Overwritten in parseIntent by the "TYPE" argument.
     */
    private int type = CAR_PHOTO;
    private ImageInfo currImageInfo;
    private int id_2;
    /**
     * Guards the global-layout listener so the tile width is computed and pushed to the adapter
     * once, on the first layout pass after the grid is measured.
     */
    private boolean hasGetParams = false;
    PermissionUtils permissionUtils;
    private TextView tvImagesUpload;

    /**
     * 车辆拍照要求配置
     */
    private int carPicNumRule;

    /**
     * 车辆拍照要求(true=必拍,验证是否必须拍第1,2,3项图片拍照,false不必拍)
     */
    private boolean carOrTaskTopThreeCarPicIsRequired;


    /**
     * 行驶证拍照要求(true=必拍,验证是否必须拍第1,2项图片拍照,false不必拍)
     */
    private boolean carOrTaskdrivingLicensePicIsRequired;

    /**
     * When false, onActivityResult fills empty slots before appending new ones. It is stored here
     * because the choice is needed only when the selector returns; the only shown caller passes
     * false.
     */
    private boolean toAddInLast;
    /**
     * Index of the last tapped tile, set in onItemClick; report uses it to decide whether an
     * uploaded URL fills that slot or is inserted as a new one.
     */
    private int position;

    /**
     * Inflates the layout, then lets initView find the grid and upload button in it and build the
     * slot list and adapter before the view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = LayoutInflater.from(mContext).inflate(R.layout.fragment_assess_multi_photo, null);
        initView();
        return layoutView;
    }

    @Override
    protected void initView() {
        hasModel = false;
        hasMask = false;
        gridView = (DynamicGridView) layoutView.findViewById(R.id.gridView);
        service = ServiceUtils.getService(mContext, AssessWorkService.class);
        progressDialog = Utils.createNotCanceledDialog(mContext, "加载中...");

        tvImagesUpload = (TextView) layoutView.findViewById(R.id.tvImagesUpload);
        tvImagesUpload.setOnClickListener(this);
        // Runs last because the init methods it leads to call gridView.setAdapter and need the
        // grid found above.
        parseIntent();
    }

    /**
     * Reads the mode, the photo rules and the stored request from the fragment arguments, then
     * builds the slots. Missing int keys read as 0 and missing booleans as false, so without
     * "carPicNumRule" no car slot is marked required by that rule.
     */
    private void parseIntent() {
        intent = mContext.getIntent();

        Bundle b = getArguments();
        id_2 = b.getInt("id");
        type = b.getInt("TYPE");

        carPicNumRule = b.getInt("carPicNumRule");
        carOrTaskTopThreeCarPicIsRequired = b.getBoolean("carOrTaskTopThreeCarPicIsRequired");
        assessWorkNewForm = (AssessWorkNewFormRequest) b.getSerializable("assessWorkNewFormRequest");
        carOrTaskdrivingLicensePicIsRequired=  b.getBoolean("carOrTaskdrivingLicensePicIsRequired");

        initImageInfos();
    }

    /**
     * The listener stays registered for the fragment's life; hasGetParams turns every layout pass
     * after the first into a no-op.
     */
    private void autoRecommentCompanies(final float padding) {
        final ViewTreeObserver viewTreeObserver = gridView.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            public void onGlobalLayout() {
                if (!hasGetParams) {
                    hasGetParams = true;

                    float density = mContext.getResources().getDisplayMetrics().density;
                    // Removes the padding, given in dp and counted four times, converted to
                    // pixels, then splits what remains into three columns. With padding 10,
                    // density 3 and a 1080 px grid, 10*2*2*3 = 120 px is removed, leaving 960, so
                    // each tile is 320 px.
                    int imageWidth = Math.round((gridView.getWidth() - padding * 2 * 2 * density)) / 3;

                    dynamicImageAdapter.updateView(imageWidth);
                }
            }
        });
    }


    /**
     * Wires the grid's drag-to-reorder edit mode and the tile sizing; it must run after an adapter
     * has been set because its listeners call dynamicImageAdapter.
     */
    private void initLayout() {
        gridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean inEditMode) {
                // Leaving edit mode re-enables the upload button that the long press disabled, so
                // no photos are added while tiles are being dragged.
                if (!inEditMode) {
                    tvImagesUpload.setEnabled(true);
                    dynamicImageAdapter.setInEditMode(false);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Dragging starts only when the list holds more than two items, the last being
                // "+", and never from the "+" tile itself. Returning true consumes the long press
                // so it is not also handled as a click.
                if (dynamicImageAdapter.getItems().size() > 2 && !("+".equals(dynamicImageAdapter.getItems().get(position).getName()))) {
                    if (!dynamicImageAdapter.isInEditMode()) {
                        tvImagesUpload.setEnabled(false);
                        dynamicImageAdapter.setInEditMode(true);
                    }
                    gridView.startEditMode(position);
                }
                return true;
            }
        });
        autoRecommentCompanies(10f);
    }

    /**
     * Records the tapped slot in currImageInfo and position for report, then acts by its state:
     * "+" starts the base class photo picking, a failed or not yet uploaded photo is sent again,
     * one still uploading only shows a toast, and any other is previewed with a delete option.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        currImageInfo = dynamicImageAdapter.getItem(position);
        this.position = position;
        if ("+".equals(currImageInfo.getName())) {
            clickImage(currImageInfo.getUrl(), currImageInfo.getName(), true);
        } else {

            // 如果是某张图片出错，则重新上传
            if (currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.FAIL || currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UN_UPLOAD) {
                dynamicImageAdapter.uploadSinglePhoto(currImageInfo);

            } else if (currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADING) {
                Utils.toast(mContext, "亲，图片还在上传中,请稍候...");

            } else {

                // The callback receives the index to delete, which shadows the field position; the
                // change is applied only after the user confirms the alert.
                clickImage(dynamicImageAdapter.getItems(), position, "", new BasePhotoActivity.PhotoDeleteCallBack() {
                    @Override
                    public void delete(final int position) {
                        Utils.fullAlert(mContext, "你确定删除第" + (position + 1) + "图片吗？", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                ImageInfo imageInfo = dynamicImageAdapter.getItem(position);

                                if (imageInfo != null) {

                                    // Named slots, the fixed labelled ones, are kept and emptied.
                                    // Cleared paths with UPLOADED status is the empty-slot state
                                    // that onActivityResult looks for when filling slots. Unnamed
                                    // extra photos are removed from the list instead.
                                    if (Utils.stringIsValid(imageInfo.getName())) {
                                        imageInfo.setSdPath("");
                                        imageInfo.setUrl("");
	                                    imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UPLOADED);
                                        dynamicImageAdapter.setRow(position, imageInfo);
                                    } else {
                                        dynamicImageAdapter.remove(dynamicImageAdapter.getItem(position));
                                    }

                                    dynamicImageAdapter.notifyDataSetChanged();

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


    }

    /**
     * Builds the slot list for the current mode, then wires the grid; the init method must run
     * first so initLayout's listeners find an adapter.
     */
    private void initImageInfos() {
        switch (type) {
            case CAR_PHOTO:
                initCarPhotoData(assessWorkNewForm);
                break;
            case VEHICLE_LICENSE_PHOTO:
                initVehicleLicensePhotoData(assessWorkNewForm);
                break;
            case OTHER_PHOTO:
                initOtherPhotoPhotoData();
                break;

            default:
                break;
        }

        initLayout();
    }

    /**
     * Makes one unnamed slot per "|"-separated entry of otherImages, then "+", with empty or
     * "null" entries kept as empty slots so positions hold. "a||b" gives three entries, the middle
     * one empty, while String.split drops trailing empty entries, so "a|b|" gives two.
     */
    private void initOtherPhotoPhotoData() {
        String[] duplicats = null;
        String img;

        if (assessWorkNewForm != null && Utils.stringIsValid(assessWorkNewForm.getOtherImages())) {
            duplicats = assessWorkNewForm.getOtherImages().split("\\|");

            if (duplicats != null) {
                for (String imgUrl : duplicats) {
                    img = imgUrl;

                    if (Utils.stringIsNullOrEmpty(img) || "null".equals(img)) {
                        imageInfos_.add(new ImageInfo("", false, ""));
                    } else {
                        imageInfos_.add(new ImageInfo("", false, img));
                    }
                }
            }
        } else {
            // With no stored images the list holds only the "+" tile added below.
            imageInfos_.clear();
        }


        imageInfos_.add(new ImageInfo("+", false, null));

        dynamicImageAdapter = new DynamicImageAdapter(mContext, imageInfos_, OTHER_PHOTO);

        gridView.setAdapter(dynamicImageAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Adds two fixed slots from originalCertificate and duplicateCertificate, required when
     * carOrTaskdrivingLicensePicIsRequired is set, then one unnamed slot per "|"-separated entry
     * of duplicateBackCertificate. The fixed slots take non-empty names from ASSESS_PHOTOS_DESC,
     * which is what delete and report treat as a fixed slot.
     */
    private void initVehicleLicensePhotoData(AssessWorkNewFormRequest assessWorkNewFormRequest) {
        String[] duplicats = null;
        String img;

        if (assessWorkNewFormRequest != null) {
            imageInfos_ = new ArrayList<>();

            imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[0], carOrTaskdrivingLicensePicIsRequired,
                    assessWorkNewFormRequest.getOriginalCertificate()));
            imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[1], carOrTaskdrivingLicensePicIsRequired,
                    assessWorkNewFormRequest.getDuplicateCertificate()));

            String duplicate = assessWorkNewFormRequest.getDuplicateBackCertificate();

            if (Utils.stringIsValid(duplicate)) {
                duplicats = duplicate.split("\\|");

                if (duplicats != null) {
                    for (String imgUrl : duplicats) {
                        img = imgUrl;

                        if (Utils.stringIsNullOrEmpty(img) || "null".equals(img)) {
                            imageInfos_.add(new ImageInfo("", false, ""));
                        } else {
                            imageInfos_.add(new ImageInfo("", false, img));
                        }


                    }
                }
            }
        } else {
            imageInfos_ = new ArrayList<>();

            // Without a request the loop runs over two labels, so i is only 0 or 1 and both empty
            // slots are created as required.
            for (int i = 0; i < ASSESS_PHOTOS_DESC_VEHICLE_LICENSE.length; i++) {
                if (i >2) {
                    imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[i], false, ""));
                } else {
                    imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[i], true, ""));
                }

            }
        }


        imageInfos_.add(new ImageInfo("+", false, null));

        // The adapter runs in OTHER_PHOTO mode here, as in other-photo mode; the license labels
        // and placeholder drawables are set on it afterwards.
        dynamicImageAdapter = new DynamicImageAdapter(mContext, imageInfos_, OTHER_PHOTO);
        dynamicImageAdapter.setImageDescs(ASSESS_PHOTOS_DESC_VEHICLE_LICENSE);
        dynamicImageAdapter.setImageDefaultImage(ASSESS_PHOTOS_DEFAULT_IAMGE_VEHICLE_LICENS);

        gridView.setAdapter(dynamicImageAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * With a request, pic1 to pic3 become three fixed named slots, required when
     * carOrTaskTopThreeCarPicIsRequired is set, followed by unnamed variable slots from the
     * "|"-separated picVariable.
     */
    private void initCarPhotoData(AssessWorkNewFormRequest assessPhoto) {
        String img;
        String[] duplicats = null;

        if (assessPhoto != null) {
            imageInfos_ = new ArrayList<>();

            imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[0], carOrTaskTopThreeCarPicIsRequired, assessPhoto.getPic1()));
            imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[1], carOrTaskTopThreeCarPicIsRequired, assessPhoto.getPic2()));
            imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[2], carOrTaskTopThreeCarPicIsRequired, assessPhoto.getPic3()));

            String picVariables = assessPhoto.getPicVariable();

            if (Utils.stringIsValid(picVariables)) {
                duplicats = picVariables.split("\\|");

                if (duplicats != null) {
                    // Pads the variable entries up to 15, the 18 labels minus the three fixed,
                    // with null elements that then pass through the same empty-slot check. With
                    // "u1|u2", 13 nulls are added, giving 3 + 15 slots plus "+". Longer lists are
                    // kept as they are.
                    if (duplicats.length < ASSESS_PHOTOS_DESC.length - 3) {
                        String[] duplicatsTemp = new String[ASSESS_PHOTOS_DESC.length - 3 - duplicats.length];
                        duplicats = concat(duplicats, duplicatsTemp);
                    }

                    for (int i = 0; i < duplicats.length; i++) {
                        img = duplicats[i];

                        if (Utils.stringIsNullOrEmpty(img) || "null".equals(img)) {
                            // i counts from the first variable slot, so with carPicNumRule 5 the
                            // first five variable slots are required whether or not they already
                            // hold a URL.
                            if (i < carPicNumRule) {
                                imageInfos_.add(new ImageInfo("", true, ""));
                            } else {
                                imageInfos_.add(new ImageInfo("", false, ""));
                            }
                        } else {
                            if (i < carPicNumRule) {
                                imageInfos_.add(new ImageInfo("", true, img));
                            } else {
                                imageInfos_.add(new ImageInfo("", false, img));
                            }
                        }
                    }
                }
            } else {
                // With no picVariable, 15 empty slots are created. Their names are the first 15
                // labels, starting from index 0, and because they are named they are emptied
                // rather than removed on delete.
                for (int i = 0; i < ASSESS_PHOTOS_DESC.length - 3; i++) {
                    if (i < carPicNumRule) {
                        imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[i], true, ""));
                    } else {
                        imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[i], false, ""));
                    }
                }
            }
        } else {
            imageInfos_ = new ArrayList<>();

            // With no request at all, all 18 labelled slots are created empty, the first
            // carPicNumRule of them required.
            for (int i = 0; i < ASSESS_PHOTOS_DESC.length; i++) {
                if (i < carPicNumRule) {
                    imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[i], true, ""));
                } else {
                    imageInfos_.add(new ImageInfo(ASSESS_PHOTOS_DESC[i], false, ""));
                }

            }
        }


        imageInfos_.add(new ImageInfo("+", false, null));

        // 3 here equals OTHER_PHOTO, the same adapter mode the other two init methods use.
        dynamicImageAdapter = new DynamicImageAdapter(mContext, imageInfos_, 3);
        dynamicImageAdapter.setImageDescs(ASSESS_PHOTOS_DESC);
        dynamicImageAdapter.setImageDefaultImage(ASSESS_PHOTOS_DEFAULT_IAMGE);

        gridView.setAdapter(dynamicImageAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Returns a new array holding a's elements followed by b's, leaving both inputs unchanged;
     * here it only pads the picVariable entries.
     */
    private String[] concat(String[] a, String[] b) {
        String[] c = new String[a.length + b.length];

        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);

        return c;
    }

    @Override
    public void onClick(View v) {
        // Storage permission is requested on every tap. Once it is granted, selection opens only
        // when no upload is running, so a new batch does not start while earlier photos are still
        // uploading.
        if (v.getId() == R.id.tvImagesUpload) {
            // Created on the first tap and reused afterwards.
            if (permissionUtils == null)
                permissionUtils = new PermissionUtils(getActivity());

            permissionUtils.requestPermission(new PermissionCallback() {
                @Override
                public void agreed() {
                    if(dynamicImageAdapter!=null){
                        if (dynamicImageAdapter.isUploadingOfImages()) {
                            Utils.toast(mContext, "亲，图片还在上传中,请稍候...");
                        } else {
                            gotoSelectPhotos(false);
                        }
                    }
                }

                @Override
                public void denied() {

                }

                @Override
                public void cancel() {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == R.id.tvTitleRight) {
        }
    }

    /**
     * Opens the multi-photo selector; its result comes back in onActivityResult under
     * REQUEST_CODE_MULTI_PHOTO_SELECTOR.
     */
    private void gotoSelectPhotos(boolean toAddInLast) {
        this.toAddInLast = toAddInLast;

        intent = new Intent(mContext, MultiPhotoSelectorActivity.class);
        startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a confirmed selector result, and only once an adapter exists.
        if (requestCode == MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR && resultCode == Activity.RESULT_OK && dynamicImageAdapter != null) {
            if (data != null && data.hasExtra("imagePaths")) {
                imagePaths = data.getStringArrayListExtra("imagePaths");
                if (imagePaths == null)
                    imagePaths = new ArrayList<>();

                if (Utils.listIsValid(imagePaths)) {
                    int count = dynamicImageAdapter.getCount();
                    int currValidPosition = 0;

                    List<String> validPaths = new ArrayList<>();

                    // Blank paths are dropped so they neither fill a slot nor create one.
                    for (String imagePath : imagePaths) {
                        if (Utils.stringIsValid(imagePath)) {
                            validPaths.add(imagePath);
                        }
                    }

                    int validPathSize = validPaths.size();

                    if (validPathSize > 0) {

                        // Fills empty slots in list order, stopping before the "+" tile at count -
                        // 1. A slot is empty when it is UPLOADED with no URL and no local path,
                        // and filling marks it UN_UPLOAD. With three valid paths and empty slots
                        // at 4 and 7, the first two paths go there and one is left to append.
                        if (!toAddInLast) {
                            for (int i = 0; i < count - 1; i++) {
                                ImageInfo imageInfo = dynamicImageAdapter.getItem(i);
                                if (imageInfo != null && imageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADED && !Utils.stringIsValid(imageInfo.getUrl())
                                        && !Utils.stringIsValid(imageInfo.getSdPath())
                                        ) {
                                    if (currValidPosition < validPathSize) {
                                        imageInfo.setSdPath(validPaths.get(currValidPosition));
                                        imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UN_UPLOAD);
                                        currValidPosition++;
                                    }
                                }
                            }
                        }

                        // Paths left after filling get new unnamed slots, inserted at the index
                        // the "+" tile held when the result arrived.
                        if(currValidPosition<validPathSize) {
                            for (int i = currValidPosition; i < validPathSize; i++) {
                                ImageInfo imageInfo = new ImageInfo("", false, "");
                                imageInfo.setSdPath(validPaths.get(i));
                                imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UN_UPLOAD);

                                dynamicImageAdapter.add(count - 1, imageInfo);
                            }
                        }

                        dynamicImageAdapter.notifyDataSetChanged();

                        // Starts the adapter's upload pass from index 0 over the updated list.
                        dynamicImageAdapter.uploadAllPhotos(0);
                    }
                }
            }


        }
    }


    public void setIsOpen(boolean isOpen){

    }

    /**
     * Writes the adapter's countOfUploadedImage directly, and does nothing before an adapter is
     * built.
     */
    public void setSelectedImageCount( int selectedImageCount){
        if(dynamicImageAdapter!=null){
            dynamicImageAdapter.countOfUploadedImage=selectedImageCount;
        }
    }

    /**
     * Copies slot URLs into the given request according to the mode, then checks the grid. Edit
     * mode is ended and the request is still returned, but while uploads run a toast is shown and
     * null is returned, even though the request has already been changed. A null request returns
     * null at once.
     */
    public AssessWorkNewFormRequest getData(AssessWorkNewFormRequest assessWorkNewFormRequest) {
        if(assessWorkNewFormRequest==null)
            return null;

        List<String> picVariableList = new ArrayList<>();
        StringBuffer picVariableBuffer = new StringBuffer();

        if (dynamicImageAdapter != null) {
            imageInfos_ = dynamicImageAdapter.getItems();
        }

        if (dynamicImageAdapter != null) {
            int size = imageInfos_.size();
            ImageInfo imageInfo;

            // Stops before the last item, the "+" tile the init methods add at the end.
            for (int i = 0; i < imageInfos_.size() - 1; i++) {
                imageInfo = imageInfos_.get(i);
                switch (type) {
                    case CAR_PHOTO:
                        // Slots 0 to 2 set pic1 to pic3. From index 3 to size - 3 each URL gets a
                        // trailing "|", and index size - 2, the last real slot, gets none. With 19
                        // slots plus "+" (size 20), index 18 is last and, if it has a URL, is
                        // appended without "|". setPicVariable runs every pass, so the final value
                        // is the whole buffer.
                        if (i < ASSESS_PHOTOS_DEFAULT_IAMGE.length || Utils.stringIsValid(imageInfo.getUrl())) {
                            if (i == 0) {
                                assessWorkNewFormRequest.setPic1(imageInfo.getUrl());
                            } else if (i == 1) {
                                assessWorkNewFormRequest.setPic2(imageInfo.getUrl());
                            } else if (i == 2) {
                                assessWorkNewFormRequest.setPic3(imageInfo.getUrl());
                            } else if (i < size - 2) {
                                picVariableList.add(imageInfo.getUrl());
                                // A null URL is appended as the text null, which the init methods
                                // read back as an empty slot.
                                picVariableBuffer.append(imageInfo.getUrl() + "|");
                            } else if (i == size - 2) {
                                picVariableList.add(imageInfo.getUrl());
                                picVariableBuffer.append(imageInfo.getUrl());
                            }
                        }
                        assessWorkNewFormRequest.setPicVariable(picVariableBuffer.toString());
                        break;
                    case VEHICLE_LICENSE_PHOTO:
                        // Indexes 0 and 1 set the two certificate fields, and the rest are joined
                        // into duplicateBackCertificate with no "|" after the last real slot.
                        if (i == 0) {
                            assessWorkNewFormRequest.setOriginalCertificate(imageInfo.getUrl());
                        } else if (i == 1) {
                            assessWorkNewFormRequest.setDuplicateCertificate(imageInfo.getUrl());
                        } else if (i == size - 2){
                            picVariableBuffer.append(imageInfo.getUrl());
                        }else{
                            picVariableBuffer.append(imageInfo.getUrl()+"|");
                        }

                        assessWorkNewFormRequest.setDuplicateBackCertificate(picVariableBuffer.toString());
                        break;
                    case OTHER_PHOTO:
                        // Every slot URL is joined, empty ones included, so gaps between photos
                        // survive the round trip through initOtherPhotoPhotoData.
                        if(i==size-2){
                            picVariableBuffer.append(imageInfo.getUrl());
                        }else{
                            picVariableBuffer.append(imageInfo.getUrl()+"|");
                        }

                        assessWorkNewFormRequest.setOtherImages(picVariableBuffer.toString());
                        break;
                    default:
                        break;
                }

            }
        }

        if (dynamicImageAdapter != null) {
            // Edit mode is ended quietly and the request returned; only running uploads block the
            // result.
            if (dynamicImageAdapter.isInEditMode()) {

                gridView.stopEditMode();

            } else if (dynamicImageAdapter.isUploadingOfImages()) {
                Utils.toast(mContext, "亲，图片还在上传中,请稍候...");

                return null;
            }
        }

        return assessWorkNewFormRequest;
    }


    /**
     * Builds the same fields as getData but skips the edit-mode and upload checks, so for a
     * non-null request it returns that request with whatever URLs the slots hold at that moment.
     */
    public AssessWorkNewFormRequest getImagePath(AssessWorkNewFormRequest assessWorkNewFormRequest) {
        if(assessWorkNewFormRequest==null)
            return null;

        List<String> picVariableList = new ArrayList<>();
        StringBuffer picVariableBuffer = new StringBuffer();

        if (dynamicImageAdapter != null) {
            imageInfos_ = dynamicImageAdapter.getItems();
        }

        if (dynamicImageAdapter != null) {
            int size = imageInfos_.size();
            ImageInfo imageInfo;

            for (int i = 0; i < imageInfos_.size() - 1; i++) {
                imageInfo = imageInfos_.get(i);
                switch (type) {
                    case CAR_PHOTO:
                        if (i < ASSESS_PHOTOS_DEFAULT_IAMGE.length || Utils.stringIsValid(imageInfo.getUrl())) {
                            if (i == 0) {
                                assessWorkNewFormRequest.setPic1(imageInfo.getUrl());
                            } else if (i == 1) {
                                assessWorkNewFormRequest.setPic2(imageInfo.getUrl());
                            } else if (i == 2) {
                                assessWorkNewFormRequest.setPic3(imageInfo.getUrl());
                            } else if (i < size - 2) {
                                picVariableList.add(imageInfo.getUrl());
                                picVariableBuffer.append(imageInfo.getUrl() + "|");
                            } else if (i == size - 2) {
                                picVariableList.add(imageInfo.getUrl());
                                picVariableBuffer.append(imageInfo.getUrl());
                            }
                        }
                        assessWorkNewFormRequest.setPicVariable(picVariableBuffer.toString());
                        break;
                    case VEHICLE_LICENSE_PHOTO:
                        if (i == 0) {
                            assessWorkNewFormRequest.setOriginalCertificate(imageInfo.getUrl());
                        } else if (i == 1) {
                            assessWorkNewFormRequest.setDuplicateCertificate(imageInfo.getUrl());
                        } else if (i == size - 2){
                            picVariableBuffer.append(imageInfo.getUrl());
                        }else{
                            picVariableBuffer.append(imageInfo.getUrl()+"|");
                        }

                        assessWorkNewFormRequest.setDuplicateBackCertificate(picVariableBuffer.toString());
                        break;
                    case OTHER_PHOTO:
                        if(i==size-2){
                            picVariableBuffer.append(imageInfo.getUrl());
                        }else{
                            picVariableBuffer.append(imageInfo.getUrl()+"|");
                        }

                        assessWorkNewFormRequest.setOtherImages(picVariableBuffer.toString());
                        break;
                    default:
                        break;
                }

            }
        }

        return assessWorkNewFormRequest;
    }


    /**
     * Called through BasePhotoFragment with an uploaded URL and its local path, and ignored for an
     * invalid URL. It works from position, the last tapped index: on the last index or the "+"
     * tile a new unnamed slot is inserted there, ahead of "+"; otherwise the tapped slot takes the
     * new URL and path.
     */
    @Override
    protected void report(String imgUrl, String imagePath) {
        if (Utils.stringIsValid(imgUrl)) {
            if (position == dynamicImageAdapter.getCount() - 1 || "+".equals(dynamicImageAdapter.getItem(position).getName())) {
                ImageInfo imageInfo = new ImageInfo("", false, imgUrl);
                imageInfo.setSdPath(imagePath);
                dynamicImageAdapter.add(position, imageInfo);
                dynamicImageAdapter.notifyDataSetChanged();
            } else {
                ImageInfo imageInfo = dynamicImageAdapter.getItem(position);
                imageInfo.setSdPath(imagePath);
                imageInfo.setUrl(imgUrl);

                dynamicImageAdapter.setRow(position, imageInfo);
                dynamicImageAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's items; the cast needs getItems to return a Serializable list such as
        // ArrayList.
        outState.putSerializable("ImageInfos", (Serializable) dynamicImageAdapter.getItems());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Restores the saved slots into the adapter that onCreateView has already rebuilt from the
        // arguments, replacing that fresh list.
        if (savedInstanceState != null) {
            ArrayList<ImageInfo> imageInfos = (ArrayList<ImageInfo>) savedInstanceState.getSerializable("ImageInfos");
            if (imageInfos != null) {
                dynamicImageAdapter.set(imageInfos);
            }
        }
    }

    /**
     * Returns true when the grid is not editing. When it is editing, ends edit mode and returns
     * false, so one call both leaves edit mode and tells the caller to stop there.
     */
    public boolean isEditMode() {
        if (gridView != null && gridView.isEditMode()) {
            gridView.stopEditMode();
            return false;
        } else {
            return true;
        }

    }

}
