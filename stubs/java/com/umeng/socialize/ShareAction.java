package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for UMeng share's ShareAction. No share app is reached: share() keeps the last
 * share (getLastShared: platform, media, images and text) so that a run can read it, and reports it to
 * the listener as done. open() shows the platforms in a dialog and shares to the one picked.
 */
public class ShareAction {
    private static ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private String text;
    private UMImage[] medias = new UMImage[0];
    private UMShareListener listener;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private BaseMediaObject[] contentList = new BaseMediaObject[0];
    private UMShareListener[] listenerList = new UMShareListener[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    /** Several images shared at once. */
    public ShareAction withMedias(UMImage... medias) {
        this.medias = medias;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    /** Media per platform of the display list, in its order; the others share withMedia's. */
    public ShareAction setContentList(BaseMediaObject... contents) {
        this.contentList = contents;
        return this;
    }

    /** Listener per platform of the display list, in its order; the others get setCallback's. */
    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listenerList = listeners;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public String getText() {
        return text;
    }

    public UMImage[] getMedias() {
        return medias;
    }

    public static synchronized ShareAction getLastShared() {
        return lastShared;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        synchronized (ShareAction.class) {
            lastShared = this;
        }
        if (callback == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(target);
                callback.onResult(target);
            }
        });
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareAction action = new ShareAction(activity)
                                .setPlatform(displayList[which])
                                .withMedia(which < contentList.length ? contentList[which] : media)
                                .withMedias(medias)
                                .withText(text)
                                .setCallback(which < listenerList.length ? listenerList[which] : listener);
                        action.share();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null)
                            listener.onCancel(platform);
                    }
                })
                .show();
    }
}
