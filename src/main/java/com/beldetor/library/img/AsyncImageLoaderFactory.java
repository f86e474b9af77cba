package com.beldetor.library.img;

import android.content.Context;

import java.io.File;

/**
 * Hands out the app's image loaders: one keeping its files in the cache folder, and one keeping
 * them in the app's external pictures folder, where other apps can read them for sharing.
 */
public class AsyncImageLoaderFactory {

    private static AsyncImageLoader cacheLoader;
    private static AsyncImageLoader shareLoader;

    public static AsyncImageLoader getImageLoader(Context context) {
        return getImageLoader(context, false);
    }

    public static synchronized AsyncImageLoader getImageLoader(Context context, boolean forSharing) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (forSharing) {
            if (shareLoader == null) {
                File dir = app.getExternalFilesDir("share");
                shareLoader = new AsyncImageLoader(new RealNameImageStore(dir != null ? dir : new File(app.getFilesDir(), "share")));
            }
            return shareLoader;
        }
        if (cacheLoader == null) {
            cacheLoader = new AsyncImageLoader(new RealNameImageStore(new File(app.getCacheDir(), "images")));
        }
        return cacheLoader;
    }
}
