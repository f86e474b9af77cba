/*
 * Keeps only title, description and thumbnail, with plain getters and setters.
 */
package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's BaseMediaObject: what UMImage and UMWeb have in common.
 */
public abstract class BaseMediaObject {
    private String title;
    private String description;
    private UMImage thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
