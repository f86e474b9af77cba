/*
 * Shows and edits the six document photos of a purchase order, identified by the carId extra. The
 * photos are loaded from the server into a draggable grid, and the user can pick, upload, delete
 * and reorder them. On save, the server URLs are sent back by grid position. onCreate builds a
 * grid of six empty slots and then fetches the stored photos. Taps on a slot go through
 * onItemClick, which either uploads the image or opens a preview with a delete option. New picks
 * come back through onActivityResult, which fills emptied slots and then appends the rest. The
 * grid index is the link between the slots, the request fields and the ziliaoPhotos array.
 */
package com.beldetor.activity.buy.order;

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
import com.beldetor.dto.buy.neworder.ProcurementInfoSaveImgRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.buy.ProcurementInfoGetImgResponse;
import com.beldetor.entity.buy.ProcurementInfoSaveImgResponse;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.dragsortgridview.DynamicGridView;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.service.buy.OrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单资料图片的查看与编辑
 */
public class BuyOrderPhotosActivity extends BasePhotoActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Labels for the six fixed slots, in the order that savePhotos and updateViewByData use to map
     * grid index to request field.
     */
    public static final String[] PHOTOS_DESCS = {"车鉴定评估表", "登记证1", "登记证2", "车主证件1", "车主证件2", "收购协议"};

    private DynamicGridView gridView;
    private TextView tvImageCount;
    private TextView tvImagesUpload;

    private DynamicImageAdapter adapter;

    /**
     * Working copy of the grid items; it is replaced by adapter.getItems() in savePhotos and
     * rebuilt in updateViewByData before being handed to the adapter.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();

    private Intent intent = null;

    private int carId;
    private boolean isEditing = false;

    private OrderService service;

    /**
     * Grid index of the last tapped item, set in onItemClick; report writes the uploaded URL back
     * to this slot.
     */
    private ImageInfo currImageInfo;

    private ArrayList<String> imagePaths = new ArrayList<String>();

    private boolean toAddInLast;
    /**
     * Read from a boolean resource in onCreate; when true, slots 0, 1, 3 and 5 must have a URL
     * before saving. Slots 2 and 4 are never required.
     */
    private boolean isNecessaryOfZiliaoPhotos = false;

    /**
     * URLs of the six slots in grid order, rebuilt on each save and returned to the caller in the
     * result intent.
     */
    private String[] ziliaoPhotos = new String[6];

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag must be read before initLayout, which builds the initial slots with it. The
        // dialog must exist before parseIntent, because getPhotos shows it. initLayout must run
        // before parseIntent, because the fetched data is pushed into the adapter it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order_photos);

        this.isNecessaryOfZiliaoPhotos = getResources().getBoolean(R.bool.necessary_ziliao_photos);

        this.hasModel = false;
        this.hasMask = false;

        service = ServiceUtils.getService(this, OrderService.class);

        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        initLayout();

        parseIntent();
    }

    @Override
    protected void report(String imgUrl, String imagePath) {
        // An empty or invalid URL leaves the slot untouched, so a failed upload keeps its previous
        // URL and path.
        if (!Utils.stringIsValid(imgUrl)) {
            return;
        }
        ImageInfo localImage = adapter.getItem(position);
        localImage.setSdPath(imagePath);
        localImage.setUrl(imgUrl);

        adapter.setRow(position, localImage);

        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the grid in its current order, so dragging an item changes which request field it is
     * sent as. Only indices 0 to 5 are mapped, and a URL on any later item is not sent.
     */
    private void savePhotos() {
        ProcurementInfoSaveImgRequest request = new ProcurementInfoSaveImgRequest();
        request.setCarId(this.carId);

        ArrayList<String> imgs = new ArrayList<String>();
        StringBuffer strImgs = new StringBuffer();

        imageInfos = adapter.getItems();
        int count = imageInfos.size();

        // Reset on every attempt so a slot cleared since the last save does not keep its old URL.
        ziliaoPhotos = new String[6];

        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo image = imageInfos.get(i);

            if (Utils.stringIsValid(image.getUrl())) {
                if (i == 0) {
                    request.setPic_CarAppraisal(image.getUrl());
                    ziliaoPhotos[0] = image.getUrl();
                } else if (i == 1) {
                    request.setPic_CarRegistrationCertificate1(image.getUrl());
                    ziliaoPhotos[1] = image.getUrl();
                } else if (i == 2) {
                    request.setPic_CarRegistrationCertificate2(image.getUrl());
                    ziliaoPhotos[2] = image.getUrl();
                } else if (i == 3) {
                    request.setPic_CarOwnerCertificate1(image.getUrl());
                    ziliaoPhotos[3] = image.getUrl();
                } else if (i == 4) {
                    request.setPic_CarOwnerCertificate2(image.getUrl());
                    ziliaoPhotos[4] = image.getUrl();
                } else if (i == 5) {
                    request.setPic_BuyAgreement(image.getUrl());
                    ziliaoPhotos[5] = image.getUrl();
                }
            } else if (image.isNecessary()) {
                // A required slot without a URL aborts the whole save after the first such slot.
                // Items named "+" are skipped by this check.
                if (!"+".equals(image.getName())) {
                    Utils.toast(this, Utils.stringIsValid(image.getName()) ? "亲，请上传" + image.getName() + "图片" : "亲，请上传必填图片");
                    return;
                }
            }
        }

        commitRequest(request);
    }

    /**
     * Sends the request with a blocking dialog that is dismissed in onFinish. Only isSuccess == 1
     * counts as success; it then returns result code 125 with the upload status and the
     * ziliaoPhotos array, and closes after the alert.
     */
    private void commitRequest(ProcurementInfoSaveImgRequest request) {
        progressDialog.show();
        service.saveProcurementCarInfoImg(request, new BussinessCallBack<ProcurementInfoSaveImgResponse>() {
            @Override
            public void onBussinessException(final int code, final String message) {
                Utils.alert(BuyOrderPhotosActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<ProcurementInfoSaveImgResponse> responseInfo) {
                if (responseInfo.result != null && responseInfo.result.getIsSuccess() == 1) {
                    final int updateLoadImgStatus = responseInfo.result.getUpdateLoadImgStatus();

                    Utils.alert(BuyOrderPhotosActivity.this, "成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            setResult(125,
                                    new Intent().putExtra("updateLoadImgStatus", updateLoadImgStatus)
                                            .putExtra("ziliaoPhotos", ziliaoPhotos));
                            BuyOrderPhotosActivity.this.finish();
                        }
                    });
                } else {
                    Utils.alert(BuyOrderPhotosActivity.this, "失败");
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
     * Reads carId and isEditing from the launching intent. A carId of 0 or less, including when
     * the extra is missing, shows an alert and closes the screen instead of fetching. The header
     * is set up in either case, with its right button labelled for saving.
     */
    private void parseIntent() {
        // 取得页面传参
        intent = getIntent();

        if (intent != null && intent.hasExtra("carId")) {
            carId = intent.getIntExtra("carId", 0);
        }

        if (intent.hasExtra("isEditing")) {
            isEditing = intent.getBooleanExtra("isEditing", false);
        }

        if (carId > 0) {
            //初始化信息
            getPhotos();
        } else {
            Utils.alert(this, "id为空不能编辑，请返回...", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    finish();
                }
            });
        }

        new ActivityHeaderHelper(this).initHeader("资料图片", true, "保存", true, this);
    }

    /**
     * Guards the one-time width calculation in autoRecommentCompanies; the global layout listener
     * stays attached but does nothing after the first pass.
     */
    private boolean hasGetParams = false;

    /**
     * Waits for the first layout pass, when the grid width is known, then sizes the cells for
     * three columns. With addWidth 10, density 2 and a width of 1080, it subtracts 10·2·2·2 = 80
     * px and passes 1000 / 3 = 333 px to the adapter.
     */
    private void autoRecommentCompanies(final float addWidth) {
        ViewTreeObserver treeObserver = this.gridView.getViewTreeObserver();

        treeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!hasGetParams) {
                            hasGetParams = true;

                            float density = getResources().getDisplayMetrics().density;
                            // 扣除两侧留白后按三列平分宽度
                            int allWidth = Math.round(gridView.getWidth() - addWidth * 2 * 2 * density);

                            int length = allWidth / 3;

                            adapter.updateView(length);
                        }
                    }
                }
        );
    }

    private void initLayout() {
        this.gridView = (DynamicGridView) findViewById(R.id.gridView);
        this.tvImageCount = (TextView) findViewById(R.id.tvImageCount);
        this.tvImagesUpload = (TextView) findViewById(R.id.tvImagesUpload);
        tvImagesUpload.setOnClickListener(this);


        // Six placeholder slots with no URL, shown until getPhotos replaces them with the stored
        // data.
        imageInfos = new ArrayList<>();
        imageInfos.add(new ImageInfo(PHOTOS_DESCS[0], isNecessaryOfZiliaoPhotos, null));
        imageInfos.add(new ImageInfo(PHOTOS_DESCS[1], isNecessaryOfZiliaoPhotos, null));
        imageInfos.add(new ImageInfo(PHOTOS_DESCS[2], false, null));
        imageInfos.add(new ImageInfo(PHOTOS_DESCS[3], isNecessaryOfZiliaoPhotos, null));
        imageInfos.add(new ImageInfo(PHOTOS_DESCS[4], false, null));
        imageInfos.add(new ImageInfo(PHOTOS_DESCS[5], isNecessaryOfZiliaoPhotos, null));

        adapter = new DynamicImageAdapter(BuyOrderPhotosActivity.this, imageInfos, 3);

        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(this);

        // Passes all six labels, with a count of 6 when photos are required and 0 otherwise.
        this.adapter.setImageDescs(PHOTOS_DESCS, isNecessaryOfZiliaoPhotos ? 6 : 0);

        /*
         * this action listener is optional
		 */
        this.gridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean inEditMode) {
                // While reordering, the upload button is disabled, and the right header button
                // turns into a "done" action that onClick uses to leave edit mode.
                adapter.setInEditMode(inEditMode);

                tvImagesUpload.setEnabled(!inEditMode);

                if (inEditMode) {
                    ((TextView) findViewById(R.id.tvTitleRight)).setText("完成");
                } else {
                    ((TextView) findViewById(R.id.tvTitleRight)).setText("保存");
                }
            }
        });

		/*
         * this action listener is optional
		 */
        this.gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d("DynamicGridView", "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d("DynamicGridView", String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });

		/*
         * long click will start edit mode
		 */
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so that it does not also fire
                // onItemClick.
                gridView.startEditMode(position);
                return true;
            }
        });

        autoRecommentCompanies(10.0F);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        this.currImageInfo = this.adapter.getItem(position);
        // Stored for report, which later writes the upload result back to this index.
        this.position = position;

        if (currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.FAIL
                || currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UN_UPLOAD) {//上传失败或还未上传，便点击上传
            adapter.uploadSinglePhoto(currImageInfo);
        } else if (currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADING) {//正在上传，提示提交用户正在上传中
            Utils.toast(BuyOrderPhotosActivity.this, "亲，图片还在上传中,请稍候...");
        } else {
            clickImage(adapter.getItems(), position, "", new PhotoDeleteCallBack() {
                @Override
                public void delete(final int position) {
                    Utils.fullAlert(BuyOrderPhotosActivity.this, "你确定删除" + "第" + (position + 1) + "图片吗？", new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            ImageInfo image = adapter.getItem(position);
                            if (image != null) {
                                // Named items are one of the fixed six slots, so they are only
                                // emptied and keep their place in the grid. Empty, status UPLOADED
                                // and no URL or path is the state that onActivityResult looks for
                                // when refilling. Unnamed items were appended from the picker and
                                // are removed outright.
                                if (Utils.stringIsValid(image.getName())) {
                                    image.setSdPath("");
                                    image.setUrl("");
                                    image.setUploadStatus(ImageInfo.ImageUploadStatus.UPLOADED);
                                    adapter.setRow(position, image);
                                } else {
                                    adapter.remove(adapter.getItem(position));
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
     * A business error only shows a toast and leaves the empty placeholder slots editable. A
     * response without a body closes the screen after an alert.
     */
    private void getPhotos() {
        progressDialog.show();
        service.getProcurementCarInfoImg(new CarIdRequest(carId),
                new BussinessCallBack<ProcurementInfoGetImgResponse>() {
                    @Override
                    public void onBussinessException(final int code, final String message) {
                        Utils.toast(BuyOrderPhotosActivity.this, message);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<ProcurementInfoGetImgResponse> responseInfo) {
                        if (responseInfo.result != null) {
                            updateViewByData(responseInfo.result);
                        } else {
                            Utils.alert(BuyOrderPhotosActivity.this, "请求数据为空，不能编辑", new Utils.AlertCallback() {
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
     * Rebuilds the six fixed slots from the server URLs in the same order that savePhotos writes
     * them. The adapter's list is replaced, so any extra appended items are dropped.
     */
    private void updateViewByData(ProcurementInfoGetImgResponse procurementImageInfo) {
        if (procurementImageInfo != null) {
            imageInfos = new ArrayList<>();
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[0], isNecessaryOfZiliaoPhotos, procurementImageInfo.getPic_CarAppraisal()));
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[1], isNecessaryOfZiliaoPhotos, procurementImageInfo.getPic_CarRegistrationCertificate1()));
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[2], false, procurementImageInfo.getPic_CarRegistrationCertificate2()));
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[3], isNecessaryOfZiliaoPhotos, procurementImageInfo.getPic_CarOwnerCertificate1()));
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[4], false, procurementImageInfo.getPic_CarOwnerCertificate2()));
            imageInfos.add(new ImageInfo(PHOTOS_DESCS[5], isNecessaryOfZiliaoPhotos, procurementImageInfo.getPic_BuyAgreement()));

            adapter.set(imageInfos);
        }
    }


    @Override
    public void onBackPressed() {
        // Back first leaves drag edit mode and only closes the screen when not reordering.
        if (this.gridView.isEditMode()) {
            this.gridView.stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Picking new photos is blocked while any upload is in progress.
        if (v.getId() == R.id.tvImagesUpload) {
            if (adapter != null) {
                if (adapter.isUploadingOfImages()) {
                    Utils.toast(this, "亲，图片还在上传中,请稍候...");
                    return;
                }
                gotoSelectPhotos(false);
            }
        } else if (v.getId() == R.id.tvTitleRight) {
            if (adapter == null) {
                return;
            }

            // The same header button either ends edit mode or saves, and saving is refused while
            // uploads are still running.
            if (adapter.isInEditMode()) {
                this.gridView.stopEditMode();
            } else if (adapter.isUploadingOfImages()) {
                Utils.toast(this, "亲，图片还在上传中,请稍候...");
            } else {
                savePhotos();
            }
        }
    }

    /**
     * Records where picked photos should go before opening the multi-photo picker;
     * onActivityResult reads this flag when the result comes back.
     */
    private void gotoSelectPhotos(boolean toAddInLast) {
        this.toAddInLast = toAddInLast;

        intent = new Intent(this, MultiPhotoSelectorActivity.class);
        startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from the multi-photo picker that carries an imagePaths extra is
        // handled; a null list is treated as empty.
        if (requestCode == MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR && resultCode == RESULT_OK && adapter != null
                && data != null && data.hasExtra("imagePaths")) {

            imagePaths = data.getStringArrayListExtra("imagePaths");
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
            }

            if (Utils.listIsValid(imagePaths)) {
                int count = adapter.getCount();

                // Collects the local paths already in the grid so that re-picking the same file
                // does not add it twice.
                adapter.hasUploadedImagePaths = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    ImageInfo imageInfo = adapter.getItem(i);
                    if (imageInfo != null && Utils.stringIsValid(imageInfo.getSdPath())) {
                        adapter.hasUploadedImagePaths.add(imageInfo.getSdPath());
                    }
                }


                //筛选出尚未加入列表的图片路径
                List<String> imgInfosNotUoload = new ArrayList<>();
                for (String imagePath : imagePaths) {
                    if (Utils.stringIsValid(imagePath) && !adapter.hasUploadedImagePaths.contains(imagePath)) {
                        imgInfosNotUoload.add(imagePath);
                    }
                }

                int imgNotUoloadSize = imgInfosNotUoload.size();

                int currValidPosition = 0;

                // For example, with three picked paths, one of them already in the grid, and one
                // emptied slot: the first new path fills that slot and the second is appended as
                // an unnamed, optional item.
                if (imgNotUoloadSize > 0) {

                    if (!toAddInLast) {
                        // Fills emptied slots in grid order, one path each. The last adapter item
                        // is filled here too.
                        for (int i = 0; i < count; i++) {
                            ImageInfo imageInfo = adapter.getItem(i);
                            if (imageInfo != null && imageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADED
                                    && !Utils.stringIsValid(imageInfo.getUrl()) && !Utils.stringIsValid(imageInfo.getSdPath())) {
                                if (currValidPosition < imgNotUoloadSize) {
                                    imageInfo.setSdPath(imgInfosNotUoload.get(currValidPosition));
                                    imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UN_UPLOAD);
                                    currValidPosition++;
                                }
                            }
                        }
                    }

                    // Any paths left over after filling the slots become new unnamed items. They
                    // are added before the last item when toAddInLast is set, and at the end
                    // otherwise.
                    if (currValidPosition < imgNotUoloadSize) {
                        for (int i = currValidPosition; i < imgNotUoloadSize; i++) {
                            ImageInfo imageInfo = new ImageInfo("", false, "");
                            imageInfo.setSdPath(imgInfosNotUoload.get(i));
                            imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UN_UPLOAD);

                            if (toAddInLast) {
                                adapter.add(count - 1, imageInfo);
                            } else {
                                adapter.add(adapter.getCount(), imageInfo);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // Starts uploading every pending item from index 0 once the grid has been
                    // refreshed.
                    adapter.uploadAllPhotos(0);
                }
            }
        }
    }

    /**
     * Stores the count on the adapter and shows it in the counter label; it is ignored until
     * initLayout has created the adapter.
     */
    public void setSelectedImageCount(int selectedImageCount) {
        if (adapter != null) {
            adapter.countOfUploadedImage = selectedImageCount;
            tvImageCount.setText("已上传" + adapter.countOfUploadedImage + "张");
        }
    }
}
