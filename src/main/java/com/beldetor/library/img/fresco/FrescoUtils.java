/*
 * Sends images through Fresco's pipeline. toUri turns every input into a Uri: null becomes
 * Uri.EMPTY, paths starting with a slash become file uris, and anything else is parsed as written.
 * The setImg methods hand that uri to a drawee, the second with a resize request. loadImage
 * fetches a decoded bitmap, copies it and posts the outcome to the main thread, and loadBigImage
 * uses it to fill a SubsamplingScaleImageView.
 */
package com.beldetor.library.img.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco helpers: show a url or a local path in a drawee, and load a big image for the
 * subsampling view.
 */
public class FrescoUtils {

    /**
     * A path without scheme is a local file; anything else is parsed as a uri.
     */
    private static Uri toUri(String pathOrUrl) {
        if (pathOrUrl == null) {
            return Uri.EMPTY;
        }
        if (pathOrUrl.startsWith("/")) {
            return Uri.fromFile(new File(pathOrUrl));
        }
        return Uri.parse(pathOrUrl);
    }

    public static void setImg(Context context, SimpleDraweeView view, String pathOrUrl) {
        view.setImageURI(toUri(pathOrUrl));
    }

    /**
     * Decodes the image down to about width x height dp, for small tiles.
     */
    public static void setImg(Context context, SimpleDraweeView view, String pathOrUrl, int width, int height) {
        // Converts dp to px: 60 x 40 dp at density 3 gives ResizeOptions(180, 120). Math.max keeps
        // each side at least 1 when width or height is 0.
        float density = context.getResources().getDisplayMetrics().density;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(pathOrUrl))
                .setResizeOptions(new ResizeOptions(Math.max(1, (int) (width * density)), Math.max(1, (int) (height * density))))
                .build();
        // setOldController lets Fresco reuse the view's current controller instead of building a
        // new one on every call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build();
        view.setController(controller);
    }

    /**
     * Fetches the decoded bitmap of a url; the listener gets a copy that outlives Fresco's.
     */
    public static void loadImage(Context context, String pathOrUrl, final LoadFrescoListener listener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(pathOrUrl)).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the subscriber on whatever thread Fresco delivers on, so this
        // main-looper handler moves every answer to the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline's bitmap is only valid during this method, so it is copied first as
                // an immutable ARGB_8888 bitmap. A null bitmap or a failed copy ends in onFail.
                final Bitmap copy = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (copy != null) {
                            listener.onSuccess(copy);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail();
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Shows a big (poster) image in the subsampling view once it is loaded.
     */
    public static void loadBigImage(Context context, final SubsamplingScaleImageView view, String url) {
        loadImage(context, url, new LoadFrescoListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Runs on the main thread, since loadImage posts there; on failure the view is
                // left as it was.
                view.setImage(ImageSource.bitmap(bitmap));
            }

            @Override
            public void onFail() {
            }
        });
    }
}
