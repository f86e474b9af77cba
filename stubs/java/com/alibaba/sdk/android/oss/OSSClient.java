package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for Aliyun OSS's OSSClient: puts objects by HTTP PUT to endpoint/bucket/objectKey
 * (path style), on a worker thread. Requests are not signed: the server stand-in asks for
 * no signature.
 */
public class OSSClient implements OSS {
    private static final int TIMEOUT = 20000;

    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
    }

    /**
     * Returns nothing, unlike the Aliyun SDK, where asyncPutObject returns an OSSAsyncTask that
     * can be cancelled or waited on; here, once started, the upload always runs to its end on its
     * own thread.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = putObject(request);
                } catch (ClientException e) {
                    completedCallback.onFailure(request, e, null);
                    return;
                } catch (ServiceException e) {
                    completedCallback.onFailure(request, null, e);
                    return;
                }
                completedCallback.onSuccess(request, result);
            }
        }, "OSSClient").start();
    }

    private PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        try {
            StringBuilder url = new StringBuilder(endpoint).append('/').append(encode(request.getBucketName()));
            for (String segment : request.getObjectKey().split("/")) {
                url.append('/').append(encode(segment));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType(file.getName()));
            conn.setFixedLengthStreamingMode(file.length());
            send(request, file, conn.getOutputStream());

            int code = conn.getResponseCode();
            if (code >= 300) {
                InputStream err = conn.getErrorStream();
                String body = err == null ? "" : read(err);
                throw new ServiceException(code, conn.getResponseMessage() + " " + body);
            }
            read(conn.getInputStream());
            return new PutObjectResult(code, conn.getHeaderField("ETag"));
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
    }

    private static void send(PutObjectRequest request, File file, OutputStream out) throws IOException {
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sent = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sent += n;
                if (progress != null)
                    progress.onProgress(request, sent, file.length());
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String encode(String segment) throws IOException {
        return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
            return "image/jpeg";
        if (lower.endsWith(".png"))
            return "image/png";
        return "application/octet-stream";
    }
}
