package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/**
 * Stand-in for Tencent X5's WebResourceResponse: the system one, so that the X5 WebView
 * stand-in can hand it to android.webkit as it is.
 */
public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
