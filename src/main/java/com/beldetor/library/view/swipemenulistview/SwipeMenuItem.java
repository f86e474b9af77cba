/*
 * Holds the look of one swipe-menu button, which SwipeMenuListView reads when it builds a row's
 * button strip: a background, an optional icon, an optional title with its colour and size, and a
 * width. The widths of a menu's items add up to the menu's total width.
 */
package com.beldetor.library.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: background, icon and/or title, width in px.
 */
public class SwipeMenuItem {

    /**
     * Used only to load drawables from resource ids in the int setters, so those setters need a
     * non-null context.
     */
    private Context context;
    private Drawable background;
    private Drawable icon;
    private String title;
    private int titleColor;
    private int titleSize;
    /**
     * Width of the button in px; a width of 0 adds nothing to the menu's total width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
