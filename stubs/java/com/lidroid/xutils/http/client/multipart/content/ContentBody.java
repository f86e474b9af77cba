package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for xUtils 2's ContentBody: one part of a multipart/form-data body.
 */
public interface ContentBody {

    /** File name for the Content-Disposition header, null for a plain field. */
    String getFilename();

    String getMimeType();

    /** Charset for the Content-Type header, null when none applies. */
    String getCharset();

    void writeTo(OutputStream out) throws IOException;
}
