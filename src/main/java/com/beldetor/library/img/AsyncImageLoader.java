/*
 * Turns image urls or local paths into Drawables and answers through ImageCallback. load checks a
 * memory cache bounded by bytes, then queues a task on a static three-thread pool. There, fetch
 * decodes local paths directly. For http(s) urls it reads the file that RealNameImageStore names
 * for the url, downloading it there first when the file is absent or a refresh is asked. The
 * decoded bitmap is cached and the answer is posted to the main thread, with the caller's default
 * drawable on any failure.
 */
package com.beldetor.library.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.beldetor.business.common.photo.PhotoHelper;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from urls on a background thread, keeps them in memory and as files in its
 * store, and answers on the main thread. Also uploads local images to the server.
 */
public class AsyncImageLoader {

    /**
     * Called on the caller's thread for empty urls and memory hits, otherwise on the main thread.
     */
    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    public interface ImageUploadCallback {
        /**
         * imageUrl is empty when the upload failed.
         */
        void imageUpLoaded(String imagePath, String imageUrl);
    }

    /**
     * Static, so all loader instances share it: at most three fetches run at once and the rest
     * wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final RealNameImageStore imageStore;
    /** Bounded by the bitmaps' bytes: an eighth of the heap, least recently used out first; thread-safe */
    private final LruCache<String, Drawable> memory = new LruCache<String, Drawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        // Counts each entry by its bitmap's bytes. With a 256 MB heap limit the cap is 32 MB, and
        // a 1000x1000 ARGB_8888 bitmap weighs 4,000,000 bytes, so about eight fit. The cast holds
        // because only BitmapDrawables built in load are put here.
        @Override
        protected int sizeOf(String key, Drawable value) {
            return ((BitmapDrawable) value).getBitmap().getByteCount();
        }
    };
    /**
     * Bound to the main looper so answers from pool threads reach the callback on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncImageLoader(RealNameImageStore imageStore) {
        this.imageStore = imageStore;
    }

    public RealNameImageStore getImageStore() {
        return imageStore;
    }

    /**
     * Answers at once from memory; else reads the stored file or downloads it, and answers
     * later. A failed load answers defaultDrawable.
     */
    public void loadDrawable(String imageUrl, ImageCallback callback, Drawable defaultDrawable) {
        load(imageUrl, callback, defaultDrawable, true);
    }

    /**
     * Like loadDrawable, but always fetches again: for urls whose image may have changed.
     */
    public void loadUnknownDrawable(String imageUrl, ImageCallback callback, Drawable defaultDrawable) {
        load(imageUrl, callback, defaultDrawable, false);
    }

    private void load(final String imageUrl, final ImageCallback callback, final Drawable defaultDrawable, final boolean useCache) {
        // Null or empty input is answered at once with the default, without touching the cache or
        // the pool.
        if (imageUrl == null || imageUrl.length() == 0) {
            callback.imageLoaded(defaultDrawable, imageUrl);
            return;
        }
        // A memory hit is answered before load returns, so callers must accept an answer that
        // comes synchronously.
        if (useCache) {
            Drawable cached = memory.get(imageUrl);
            if (cached != null) {
                callback.imageLoaded(cached, imageUrl);
                return;
            }
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                try {
                    Bitmap bitmap = fetch(imageUrl, useCache);
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(null, bitmap);
                        // Stored even when useCache is false, so a refreshed image replaces the
                        // old entry for later loadDrawable calls.
                        memory.put(imageUrl, drawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Drawable result = drawable != null ? drawable : defaultDrawable;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(result, imageUrl);
                    }
                });
            }
        });
    }

    private Bitmap fetch(String imageUrl, boolean useCache) throws Exception {
        // a local file is read as it is
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            return BitmapFactory.decodeFile(imageUrl);
        }
        File file = new File(imageStore.pathFromUrl(imageUrl));
        // With useCache true and the file present, no request is made; otherwise the url is
        // downloaded to the stored file's name.
        if (!useCache || !file.exists()) {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            // Connect and read each get 15 seconds; a timeout throws and ends in the default
            // drawable.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                // Any status but 200 gives null, hence the default drawable, even if a stored file
                // from before exists.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                // Written to a temp file in the same folder and renamed only when complete, so a
                // reader checking file.exists() never decodes a half-written image.
                File tmp = File.createTempFile("img", ".tmp", file.getParentFile());
                OutputStream out = new FileOutputStream(tmp);
                boolean done = false;
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // Closed before the rename so every byte is on disk when the file takes its
                    // final name.
                    out.close();
                    done = tmp.renameTo(file);
                } finally {
                    out.close();
                    in.close();
                    if (!done) {
                        tmp.delete();
                    }
                }
            } finally {
                conn.disconnect();
            }
        }
        // Null when the file is absent or not a decodable image, which load turns into the
        // default.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Uploads the local image into folder and answers the url the server gave it.
     */
    public void uploadLocalImage(Context context, final String imagePath, String folder, final ImageUploadCallback callback) {
        // Both failure paths answer an empty url, as does a success whose body
        // PhotoHelper.parseUrl maps to null. This onFailure replaces BussinessCallBack's logging
        // one.
        Networks.uploadFile(context, new File(imagePath), folder, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                callback.imageUpLoaded(imagePath, "");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.imageUpLoaded(imagePath, "");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String url = PhotoHelper.parseUrl(responseInfo.result);
                callback.imageUpLoaded(imagePath, url == null ? "" : url);
            }
        });
    }
}
