/*
 * Lets a host page get photos from the camera, the gallery or a multi-select screen, optionally
 * uploads each one to folder, and reports results through OnReport or OnMultiReport. clickImage
 * and toMultiChoosePicture start the system screens. onActivityResult, which the host must call,
 * routes each result by request code to picked, which either uploads or reports directly. Upload
 * results arrive asynchronously through the network callback, and one progress dialog is reused
 * across uploads.
 */
package com.beldetor.util;

import android.app.Activity;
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
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页里的拍照/选图：拍照或从相册选一张（可上传到folder），多选，查看大图
 * <p>
 * 宿主页面须把 onActivityResult 转给本类。
 */
public class PhotoUtil implements DialogInterface.OnClickListener {

    /**
     * 单张图片的结果：上传后的地址（不上传时为空）及本地路径
     */
    public interface OnReport {
        void setOnReport(String imgUrl, String imageLocalPath);
    }

    /**
     * 多选图片的结果：本地路径（取消时为空）
     */
    public interface OnMultiReport {
        void setOnReport(ArrayList<String> images);
    }

    /**
     * Read at upload time, so a change applies to any later upload.
     */
    public String folder = "";// 上传目录

    private Activity activity;
    /**
     * When true, picked files are reported only after the server returns a URL for them.
     */
    private boolean isUpload;
    private OnReport onReport;
    private OnMultiReport onMultiReport;
    private ProgressDialog progressDialog;

    public PhotoUtil(Activity activity, boolean isUpload) {
        this.activity = activity;
        this.isUpload = isUpload;
    }

    public void setOnReportListener(OnReport onReport) {
        this.onReport = onReport;
    }

    public void setOnMultiReport(OnMultiReport onMultiReport) {
        this.onMultiReport = onMultiReport;
    }

    /**
     * 拍照或从相册选择
     */
    public void clickImage() {
        // Item 0 is the camera and item 1 the album; the choice is handled in onClick.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"\n\t拍\t照\n", "\n\t从\t手\t机\t相\t册\t选\t择\n"}, this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the list without choosing still reports two nulls, so a
                        // listener waiting for a result is not left pending.
                        report(null, null);
                    }
                })
                .create().show();
    }

    /**
     * 查看已有的图片
     */
    public void clickImage(List<ImageInfo> imageInfos, int position, String imgDesc, BasePhotoActivity.PhotoDeleteCallBack callBack) {
        PhotoHelper.browse(activity, imageInfos, position);
    }

    /**
     * 多选相册图片
     */
    public void toMultiChoosePicture() {
        activity.startActivityForResult(new Intent(activity, MultiPhotoSelectorActivity.class),
                MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.startActivityForResult(PhotoHelper.cameraIntent(activity, "", false), PhotoHelper.REQUEST_CODE_CAMERA);
        } else {
            activity.startActivityForResult(PhotoHelper.albumIntent(), PhotoHelper.REQUEST_CODE_ALBUM);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR) {
            ArrayList<String> images = data != null && resultCode == Activity.RESULT_OK
                    ? data.getStringArrayListExtra("imagePaths") : null;
            if (onMultiReport != null) {
                onMultiReport.setOnReport(images);
            } else if (images != null) {
                // 没有多选回调时，每张图片按单张上传、回调
                for (String image : images) {
                    // Without a multi listener, each path goes through the single-photo route, so
                    // OnReport fires once per image, after its upload when isUpload is set. A null
                    // list reports nothing.
                    picked(new File(image));
                }
            }
            return;
        }
        // Request codes this class did not start are ignored, so the host can forward every result
        // here.
        if (requestCode != PhotoHelper.REQUEST_CODE_CAMERA && requestCode != PhotoHelper.REQUEST_CODE_ALBUM) {
            return;
        }
        // A null file from resultFile is reported as two nulls.
        picked(PhotoHelper.resultFile(activity, requestCode, resultCode, data));
    }

    private void picked(File file) {
        if (file == null) {
            report(null, null);
        } else if (isUpload) {
            upload(file);
        } else {
            report(null, file.getAbsolutePath());
        }
    }

    private void upload(final File file) {
        // Created lazily on the first upload and reused for later ones.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(activity, "照片上传中...");
        }
        progressDialog.show();
        Networks.uploadFile(activity, file, folder, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error only shows a toast; OnReport is not called.
                Utils.toast(activity, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null URL parsed from the response body counts as a failed upload and is shown
                // as an alert, without reporting.
                String imageUrl = PhotoHelper.parseUrl(responseInfo.result);
                if (imageUrl == null) {
                    Utils.alert(activity, "图片上传失败");
                } else {
                    report(imageUrl, file.getAbsolutePath());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that was shown before the request.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Every single-image path ends here; with no listener set, results are dropped.
     */
    private void report(String imgUrl, String localPath) {
        if (onReport != null) {
            onReport.setOnReport(imgUrl, localPath);
        }
    }
}
