package com.lidroid.xutils.http.client.multipart;

/**
 * Stand-in for xUtils 2's HttpMultipartMode: STRICT writes the full part headers,
 * BROWSER_COMPATIBLE only Content-Disposition and a file's Content-Type.
 */
public enum HttpMultipartMode {
    STRICT,
    BROWSER_COMPATIBLE
}
