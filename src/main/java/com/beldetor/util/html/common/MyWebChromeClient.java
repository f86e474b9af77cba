/*
 * Chrome client for the system WebView that forwards page titles to its AbstractWebActivity. It
 * answers file-chooser requests with a photo taken or picked through a PhotoUtil. The host must
 * set the PhotoUtil and pass activity results through onActivityResult, so that the chosen file
 * can reach the page's pending callback.
 */
package com.beldetor.util.html.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.beldetor.library.util.Utils;
import com.beldetor.util.PhotoUtil;

import java.io.File;

/**
 * 系统WebView的ChromeClient：标题回传给页面，网页选文件时拍照或从相册选
 */
public class MyWebChromeClient extends WebChromeClient {

    private AbstractWebActivity activity;
    private PhotoUtil photoUtil;
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebChromeClient(AbstractWebActivity activity) {
        this.activity = activity;
    }

    public void setPhotoUtil(PhotoUtil photoUtil) {
        this.photoUtil = photoUtil;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (photoUtil == null) {
            // Without a PhotoUtil, returning false tells the WebView that this client will not
            // call the callback.
            return false;
        }
        filePathCallback = callback;
        photoUtil.setOnReportListener(new PhotoUtil.OnReport() {
            @Override
            public void setOnReport(String imgUrl, String imageLocalPath) {
                if (filePathCallback == null) {
                    return;
                }
                // Hands the page the local file as a single Uri, or null when no path came back.
                // The callback is then cleared so that it is answered only once.
                filePathCallback.onReceiveValue(Utils.stringIsValid(imageLocalPath)
                        ? new Uri[]{Uri.fromFile(new File(imageLocalPath))} : null);
                filePathCallback = null;
            }
        });
        photoUtil.clickImage();
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoUtil != null) {
            photoUtil.onActivityResult(requestCode, resultCode, data);
        }
    }
}
