/*
 * First step of car syncing. It loads the car's sync record to get its original certificate, then
 * loads its publish retail model, and shows the description and pictures in a grid. The user can
 * swap or add pictures, and 下一步 writes everything back before opening SyncPictureActivity. The two
 * loads run one after the other, with the second started from the first one's onFinish whatever
 * the outcome. The grid holds three fixed slots, any extra pictures and a trailing + tile.
 * position records the tapped tile so report knows where an uploaded URL belongs. A RESULT_OK from
 * the next step closes this page with RESULT_OK too.
 */
package com.beldetor.activity.syncmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.beldetor.R;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.business.tool.carmodel.adapter.ImageAdapter;
import com.beldetor.dto.vehiclesync.CarModelRequest;
import com.beldetor.entity.vehiclesync.CarPublishRetailModel;
import com.beldetor.entity.vehiclesync.SyncCarModel;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.vehiclesync.VehicleSyncService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆同步第一步（extra: carId）：取车辆（登记证照片）和它的发布资料，改描述、换图片，保存后到 SyncPictureActivity 选平台发布
 */
public class SyncCarPictureActivity extends BasePhotoActivity implements AdapterView.OnItemClickListener {
    /**
     * Labels of the three fixed slots; their count also marks where the extra pictures start in
     * save.
     */
    private static final String[] PIC_NAMES = {"主图", "图片2", "图片3"};

    private int carId;
    private CarPublishRetailModel retailModel;
    /**
     * Stays null if the sync record call fails or returns nothing, and it is still passed on to
     * the next step.
     */
    private String originalCertificate;
    private VehicleSyncService service;
    private ImageAdapter adapter;
    private EditText etDescription;
    /**
     * -1 until a tile is tapped, and report ignores uploads while it is -1.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_sync_car_picture);
        carId = getIntent().getIntExtra("carId", 0);
        folder = "PublishCar";
        service = ServiceUtils.getService(this, VehicleSyncService.class);
        progressDialog = Utils.createProgressDialog(this, "加载中...");

        etDescription = (EditText) findViewById(R.id.etDescription);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new ImageAdapter(this, R.layout.item_image_info, new ArrayList<ImageInfo>());
        adapter.setFolder(folder);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        new ActivityHeaderHelper(this).initHeader("同步", true, "下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        loadSyncCar();
    }

    private void loadSyncCar() {
        progressDialog.show();
        service.getSyncCarModelByCarID(new CarModelRequest(carId), new BussinessCallBack<SyncCarModel>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SyncCarPictureActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<SyncCarModel> responseInfo) {
                if (responseInfo.result != null)
                    originalCertificate = responseInfo.result.getOriginalCertificate();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Chained from onFinish so the retail model loads after the first call whether
                // that call succeeded or not, and the dialog stays up until the second call ends.
                loadRetailModel();
            }
        });
    }

    private void loadRetailModel() {
        progressDialog.show();
        service.getCarPublishRetailModelGetByID(new CarModelRequest(carId), new BussinessCallBack<CarPublishRetailModel>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SyncCarPictureActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarPublishRetailModel> responseInfo) {
                // A missing model is replaced by an empty one, and carID is set in either case, so
                // save still sends this car's id.
                retailModel = responseInfo.result != null ? responseInfo.result : new CarPublishRetailModel();
                retailModel.setCarID(carId);
                etDescription.setText(Utils.toString(retailModel.getCarDescription()));
                showPictures();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 主图、图片2、图片3，再加上 picVariable 里以"|"分隔的图片
     */
    private void showPictures() {
        adapter.clear();
        // Empty fixed slots are still shown with a null URL, so indexes 0 to 2 map to pic1 to
        // pic3.
        String[] pics = {retailModel.getPic1(), retailModel.getPic2(), retailModel.getPic3()};
        for (int i = 0; i < pics.length; i++) {
            adapter.addRow(new ImageInfo(PIC_NAMES[i], i == 0, pics[i]));
        }
        if (Utils.stringIsValid(retailModel.getPicVariable())) {
            // Example: a picVariable of a.jpg||b.jpg gives two extra tiles, and the empty piece
            // between the bars is skipped.
            for (String pic : retailModel.getPicVariable().split("\\|")) {
                if (Utils.stringIsValid(pic)) {
                    adapter.addRow(new ImageInfo("", false, pic));
                }
            }
        }
        // The add tile has no URL, so save drops it.
        adapter.addRow(new ImageInfo("+", false, null));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept for report, which runs after the picked image has been uploaded.
        this.position = position;
        clickImage(null, adapter.getItem(position).getName(), true);
    }

    /**
     * 上传好的图片放进点中的格子；点的是"+"则加在它前面
     */
    @Override
    protected void report(String imgUrl, String imagePath) {
        if (!Utils.stringIsValid(imgUrl) || position < 0) {
            return;
        }
        ImageInfo clicked = adapter.getItem(position);
        if ("+".equals(clicked.getName())) {
            // Inserting at the + tile's index pushes that tile one place right, so it stays last.
            adapter.insertRow(new ImageInfo("", false, imgUrl), position);
        } else {
            clicked.setUrl(imgUrl);
        }
        adapter.notifyDataSetChanged();
    }

    private void save() {
        // retailModel is set only once the second load succeeds, so saving before then is refused.
        if (retailModel == null) {
            Utils.toast(this, "亲，还未获取到车辆信息，请稍后...");
            return;
        }
        List<ImageInfo> items = adapter.getItems();
        StringBuilder picVariable = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            String url = items.get(i).getUrl();
            // The fixed slots are skipped here and stored separately below; only later tiles with
            // a URL go into picVariable.
            if (i < PIC_NAMES.length) {
                continue;
            }
            if (Utils.stringIsValid(url)) {
                picVariable.append(picVariable.length() > 0 ? "|" : "").append(url);
            }
        }
        // Example: tiles with URLs a, none, c, d and e, plus the + tile, give pic1 a, pic2 null,
        // pic3 c and picVariable d|e.
        retailModel.setPic1(items.size() > 0 ? items.get(0).getUrl() : null);
        retailModel.setPic2(items.size() > 1 ? items.get(1).getUrl() : null);
        retailModel.setPic3(items.size() > 2 ? items.get(2).getUrl() : null);
        retailModel.setPicVariable(picVariable.toString());
        retailModel.setCarDescription(etDescription.getText().toString().trim());
        // The check runs after the model has been updated, so a refused save still leaves the
        // edits in retailModel for the next try.
        if (!Utils.stringIsValid(retailModel.getPic1())) {
            Utils.toast(this, "亲，请上传主图");
            return;
        }
        progressDialog.show();
        service.updateCarPublishRetailModel(retailModel, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SyncCarPictureActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The next step gets the id, the certificate and the saved model, and the request
                // code ties its result to onActivityResult below.
                startActivityForResult(new Intent(SyncCarPictureActivity.this, SyncPictureActivity.class)
                        .putExtra("carId", carId)
                        .putExtra("originalCertificate", originalCertificate)
                        .putExtra("CarPublishRetailModel", retailModel), REQUEST_CODE_PUBLISH);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private static final int REQUEST_CODE_PUBLISH = 3101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布成功后一起关闭
        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == RESULT_OK) {
            // Passes the success on, so this page's caller receives RESULT_OK as well.
            setResult(RESULT_OK);
            finish();
        }
    }
}
