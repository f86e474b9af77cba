/*
 * Lets a fragment take or pick a photo, upload it and hand the result to its subclass. The first
 * clickImage keeps the description and opens a two-item dialog whose listener is this fragment.
 * onClick then starts the camera or album activity, and onActivityResult turns the returned data
 * into a file through PhotoHelper. uploadFile sends that file to the folder field under a progress
 * dialog and passes a parsed URL, with the local path, to report. The other clickImage offers
 * viewing or deleting an image already in a list.
 */
package com.beldetor.business.common.photo.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.business.common.photo.PhotoHelper;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.List;

/**
 * Fragment form of BasePhotoActivity: take or pick a photo, upload it, report() its URL.
 */
public abstract class BasePhotoFragment extends BaseFragment implements DialogInterface.OnClickListener {
    /**
     * Passed to PhotoHelper.cameraIntent when the camera item is chosen.
     */
    protected boolean hasModel = true;
    protected boolean hasMask = true;
    /**
     * Upload folder given to Networks.uploadFile; subclasses set it before a photo is uploaded.
     */
    protected String folder = "";
    /**
     * Set by the first clickImage and read later by onClick for the camera intent, so it holds the
     * description of the image tapped last.
     */
    protected String imgDesc;
    private ProgressDialog uploadDialog;

    protected abstract void initView();

    protected abstract void report(String imgUrl, String imagePath);

    protected void clickImage(String imagePath, String imgDesc, boolean isEditingImage) {
        this.imgDesc = imgDesc;
        new AlertDialog.Builder(mContext)
                .setItems(new String[]{"\n\t拍\t照\n", "\n\t从\t手\t机\t相\t册\t选\t择\n"}, this)
                .create().show();
    }

    protected void clickImage(final List<ImageInfo> imageInfos, final int position, String imgDesc, final BasePhotoActivity.PhotoDeleteCallBack callBack) {
        new AlertDialog.Builder(mContext)
                .setItems(new String[]{"\n\t查\t看\n", "\n\t删\t除\n"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 opens the viewer at position; item 1 asks the callback to delete
                        // that position, and nothing happens if no callback was given.
                        if (which == 0) {
                            PhotoHelper.browse(mContext, imageInfos, position);
                        } else if (callBack != null) {
                            callBack.delete(position);
                        }
                    }
                }).create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the first dialog item (camera) and 1 the second (album); the two request
        // codes let PhotoHelper.resultFile tell the results apart later.
        if (which == 0) {
            startActivityForResult(PhotoHelper.cameraIntent(mContext, imgDesc, hasModel), BasePhotoActivity.REQUEST_CODE_CAMERA);
        } else if (which == 1) {
            startActivityForResult(PhotoHelper.albumIntent(), BasePhotoActivity.REQUEST_CODE_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null file, such as from a cancelled pick, ends here with no upload.
        File file = PhotoHelper.resultFile(mContext, requestCode, resultCode, data);
        if (file != null) {
            uploadFile(file);
        }
    }

    protected void uploadFile(final File file) {
        // One dialog is created on first use and reused for every later upload.
        if (uploadDialog == null) {
            uploadDialog = Utils.createNotCanceledDialog(mContext, "照片上传中...");
        }
        uploadDialog.show();
        Networks.uploadFile(mContext, file, folder, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(mContext, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A response with no parseable URL counts as failure, so report is not called.
                String imageUrl = PhotoHelper.parseUrl(responseInfo.result);
                if (imageUrl == null) {
                    Utils.alert(mContext, "图片上传失败");
                } else {
                    report(imageUrl, file.getAbsolutePath());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the dialog that uploadFile showed before starting the request.
                uploadDialog.dismiss();
            }
        });
    }
}
