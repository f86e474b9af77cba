/*
 * Drives one photo from choice to upload. clickImage stores the path, description and edit flag
 * and offers camera or album, and onClick starts the matching screen for a result.
 * onActivityResult turns the reply into a file through PhotoHelper and passes it through
 * uploadFile2, uploadFile, parseImageUrl and storeImageUrlToPath to report. Each step after the
 * result is a protected hook that a subclass can override. The second clickImage works on images
 * already uploaded, either browsing them or handing the delete to a callback.
 */
package com.beldetor.business.common.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.List;

/**
 * Base for screens that take or pick a photo, upload it and get its URL back in report().
 */
public abstract class BasePhotoActivity extends BaseActivity implements DialogInterface.OnClickListener {
    /**
     * PhotoHelper.resultFile keys its checks on these two codes, so they must stay distinct from
     * any other request code this screen uses.
     */
    public static final int REQUEST_CODE_CAMERA = 3001;
    public static final int REQUEST_CODE_ALBUM = 3002;

    /** 是否显示拍照示例图 */
    protected boolean hasModel = true;
    /** 是否显示拍照蒙版 */
    protected boolean hasMask = true;
    /** 上传到服务器的文件夹 */
    protected String folder = "";

    protected String imagePath;
    /**
     * Set by clickImage and sent to the camera screen as its imgDesc extra.
     */
    protected String imgDesc;
    protected boolean isEditingImage;

    public interface PhotoDeleteCallBack {
        void delete(int position);
    }

    /**
     * 上传成功后的回调
     */
    protected abstract void report(String imgUrl, String imagePath);

    /**
     * 点击图片：拍照或从相册选择
     */
    protected void clickImage(String imagePath, String imgDesc, boolean isEditingImage) {
        this.imagePath = imagePath;
        this.imgDesc = imgDesc;
        this.isEditingImage = isEditingImage;
        // Item order is the contract with onClick: index 0 is the camera and index 1 is the album.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"\n\t拍\t照\n", "\n\t从\t手\t机\t相\t册\t选\t择\n"}, this)
                .create().show();
    }

    /**
     * 点击已上传的图片：查看大图或删除
     */
    protected void clickImage(final List<ImageInfo> imageInfos, final int position, String imgDesc, final PhotoDeleteCallBack callBack) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"\n\t查\t看\n", "\n\t删\t除\n"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 browses the whole list starting from position; index 1 deletes
                        // only when a callback was given.
                        if (which == 0) {
                            PhotoHelper.browse(BasePhotoActivity.this, imageInfos, position);
                        } else if (callBack != null) {
                            callBack.delete(position);
                        }
                    }
                }).create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // hasModel travels to the camera screen as an extra of the same name.
            startActivityForResult(PhotoHelper.cameraIntent(this, imgDesc, hasModel), REQUEST_CODE_CAMERA);
        } else if (which == 1) {
            startActivityForResult(PhotoHelper.albumIntent(), REQUEST_CODE_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultFile returns null for foreign request codes, cancels and missing files, so only a
        // real image gets uploaded. super runs first in every case.
        File file = PhotoHelper.resultFile(this, requestCode, resultCode, data);
        if (file != null) {
            uploadFile2(file);
        }
    }

    /**
     * 上传拍好的照片；默认交给uploadFile
     */
    protected void uploadFile2(File file) {
        uploadFile(file);
    }

    /**
     * 上传文件到folder
     */
    protected void uploadFile(final File file) {
        // The dialog is created once and reused for later uploads.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "照片上传中...");
        }
        progressDialog.show();
        Networks.uploadFile(this, file, folder, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(BasePhotoActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String imageUrl = parseImageUrl(responseInfo.result);
                // A null from parseImageUrl, meaning the answer held no usable address, ends in an
                // alert, and report is not called.
                if (imageUrl == null) {
                    Utils.alert(BasePhotoActivity.this, "图片上传失败");
                } else {
                    storeImageUrlToPath(imageUrl, file);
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
     * 记下图片地址和本地文件，交给report
     */
    protected void storeImageUrlToPath(String imageUrl, File file) {
        // A null file reaches report as a null path.
        report(imageUrl, file == null ? null : file.getAbsolutePath());
    }

    /**
     * 从上传的返回里取图片地址：地址本身、{"url":...} 或其数组
     */
    protected String parseImageUrl(String result) {
        return PhotoHelper.parseUrl(result);
    }
}
