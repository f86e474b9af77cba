/*
 * Describes one tool entry by a label, an icon resource id and a way to act on it: either a ready
 * Intent, or a target Class with an optional URL and number. Which of these are set depends on the
 * constructor used and the others stay null, so code reading an entry must check for null instead
 * of assuming every field is filled.
 */
package com.beldetor.dto;

import android.content.Intent;

public class UtilityToolDTO {

    private String tag;                 //文字
    private int drawableId;             //图标
    private Intent intent;              //意图
    private Class clazz;                //跳转
    private String url;                 //url超链接
    private String number;              //号码

    /**
     * Leaves intent and number null.
     */
    public UtilityToolDTO(String tag, int drawableId, Class clazz, String url) {
        this.tag = tag;
        this.drawableId = drawableId;
        this.clazz = clazz;
        this.url = url;
    }

    /**
     * Leaves clazz, url and number null.
     */
    public UtilityToolDTO(String tag, int drawableId, Intent intent) {
        this.tag = tag;
        this.drawableId = drawableId;
        this.intent = intent;
    }

    /**
     * Argument order differs from the four-argument constructor: number comes before url here, so
     * swapping the two strings compiles silently but stores them in the wrong fields.
     */
    public UtilityToolDTO(String tag, int drawableId, Class clazz,String number, String url) {
        this.tag = tag;
        this.drawableId = drawableId;
        this.clazz = clazz;
        this.number = number;
        this.url = url;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
