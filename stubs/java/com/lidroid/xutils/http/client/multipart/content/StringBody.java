/*
 * Encodes the text to UTF-8 once, at construction, and writeTo writes those bytes.
 */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stand-in for xUtils 2's StringBody: a text field of a multipart body, in UTF-8.
 */
public class StringBody implements ContentBody {
    private final byte[] content;

    public StringBody(String text) throws UnsupportedEncodingException {
        this.content = (text == null ? "" : text).getBytes("UTF-8");
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getMimeType() {
        return "text/plain";
    }

    @Override
    public String getCharset() {
        return "UTF-8";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
