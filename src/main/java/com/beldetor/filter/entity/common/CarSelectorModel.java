/*
 * Choice item pairing an int drawable id for its icon with a display name; the only constructor
 * requires both values, and the setters can change them afterwards.
 */
package com.beldetor.filter.entity.common;

/**
 * 车身类型选择项（带图标）
 */
public class CarSelectorModel {

    private int drawableId;
    private String name;

    public CarSelectorModel(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
