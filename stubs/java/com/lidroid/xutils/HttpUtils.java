/*
 * Runs each request with HttpURLConnection on a pool of three daemon threads and posts onStart,
 * onLoading, onSuccess and onFailure through a main-looper Handler; send gives the body as a
 * String decoded with the Content-Type charset, or UTF-8 when none is given, and download streams
 * the body to a file. Unlike xUtils, it uses no HttpClient and never reads or fills sHttpCache.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for xUtils 2's HttpUtils: sends the request with HttpURLConnection on a
 * background thread and posts onStart/onLoading/onSuccess/onFailure to the main looper.
 */
public class HttpUtils {
    public static final HttpCache sHttpCache = new HttpCache();

    private static final int DEFAULT_TIMEOUT = 15000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    /** Answers of requests sent before the last dropPending() are not delivered */
    private static volatile int epoch;

    private final int timeout;
    /**
     * The epoch is read once, when the instance is built. So every callback of an HttpUtils built
     * before the last dropPending() is dropped, whenever its request was sent. xUtils has no such
     * step.
     */
    private final int sentIn = epoch;
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            if (sentIn == epoch)
                super.dispatchMessage(msg);
        }
    };

    /** The host's part: a new process has none of the old one's requests */
    public static void dropPending() {
        epoch++;
    }

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing, so a request cannot be cancelled and onCancelled is never called. In
     * xUtils, send returns an HttpHandler that can cancel it.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url,
                         final RequestParams params, final RequestCallBack<T> callBack) {
        start(callBack, new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(method, url, params);
                    byte[] data = readAll(conn, null, callBack);
                    @SuppressWarnings("unchecked")
                    T result = (T) new String(data, charsetOf(conn));
                    postSuccess(callBack, new ResponseInfo<T>(null, result, false));
                } catch (HttpException e) {
                    postFailure(callBack, e);
                } catch (Exception e) {
                    postFailure(callBack, new HttpException(e));
                }
            }
        });
    }

    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        start(callBack, new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                try {
                    if (file.getParentFile() != null)
                        file.getParentFile().mkdirs();
                    HttpURLConnection conn = open(HttpRequest.HttpMethod.GET, url, null);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        readAll(conn, out, callBack);
                    } finally {
                        out.close();
                    }
                    postSuccess(callBack, new ResponseInfo<File>(null, file, false));
                } catch (HttpException e) {
                    file.delete();
                    postFailure(callBack, e);
                } catch (Exception e) {
                    file.delete();
                    postFailure(callBack, new HttpException(e));
                }
            }
        });
    }

    private void start(final RequestCallBack<?> callBack, Runnable work) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null)
                    callBack.onStart();
            }
        });
        EXECUTOR.execute(work);
    }

    private HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method.toString());
        conn.setUseCaches(false);
        if (params == null)
            return conn;

        for (NameValuePair header : params.getHeaders()) {
            conn.setRequestProperty(header.getName(), header.getValue());
        }

        HttpEntity entity = params.getEntity();
        byte[] form = null;
        if (entity == null && !params.getBodyParams().isEmpty()) {
            form = formBody(params.getBodyParams());
            if (conn.getRequestProperty("Content-Type") == null)
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        } else if (entity != null && entity.getContentType() != null
                && conn.getRequestProperty("Content-Type") == null) {
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
        }

        if (entity != null || form != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            try {
                if (form != null)
                    out.write(form);
                else
                    entity.writeTo(out);
            } finally {
                out.close();
            }
        }
        return conn;
    }

    private static byte[] formBody(List<NameValuePair> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0)
                sb.append('&');
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
            if (pair.getValue() != null)
                sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    /** Reads the answer into out (or into the returned bytes), reporting progress. */
    private byte[] readAll(HttpURLConnection conn, OutputStream out, RequestCallBack<?> callBack)
            throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code >= 300) {
            // The failure message becomes the error body when there is one. xUtils passes the
            // status reason phrase.
            String message = conn.getResponseMessage();
            InputStream err = conn.getErrorStream();
            if (err != null) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(err, body, -1, null);
                if (body.size() > 0)
                    message = new String(body.toByteArray(), charsetOf(conn));
            }
            conn.disconnect();
            throw new HttpException(code, message);
        }
        long total = conn.getContentLength();
        ByteArrayOutputStream buffer = null;
        if (out == null) {
            buffer = new ByteArrayOutputStream();
            out = buffer;
        }
        try {
            copy(conn.getInputStream(), out, total, callBack);
        } finally {
            conn.disconnect();
        }
        return buffer == null ? null : buffer.toByteArray();
    }

    private void copy(InputStream in, OutputStream out, long total, RequestCallBack<?> callBack)
            throws IOException {
        byte[] buf = new byte[8192];
        long current = 0;
        long reported = -1;
        long lastReport = 0;
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (callBack != null && now - lastReport >= 200) {
                    lastReport = now;
                    reported = current;
                    // Progress is posted at most every 200 ms and only for the response.
                    // isUploading is always false, while xUtils also reports upload progress.
                    postLoading(callBack, total, current);
                }
            }
            if (callBack != null && reported != current)
                postLoading(callBack, total < 0 ? current : total, current);
        } finally {
            in.close();
        }
    }

    private static String charsetOf(HttpURLConnection conn) {
        String type = conn.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset="))
                    return part.substring("charset=".length()).replace("\"", "");
            }
        }
        return "UTF-8";
    }

    private void postLoading(final RequestCallBack<?> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        if (callBack == null)
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void postFailure(final RequestCallBack<?> callBack, final HttpException e) {
        if (callBack == null)
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
