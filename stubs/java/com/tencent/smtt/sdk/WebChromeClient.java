package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * Stand-in for Tencent X5's WebChromeClient: the browser events of the X5 WebView stand-in,
 * passed on from the system web view's chrome client.
 */
public class WebChromeClient {

    public abstract static class FileChooserParams {
        public abstract boolean isCaptureEnabled();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Returns true when it will hand the chosen files (or null) to callback. */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }
}
