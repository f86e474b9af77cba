package com.beldetor.dto.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the home grid: a header (type 1), a figure block (type 3) or a to-do tool (type 6).
 * spanSize is the number of grid columns the cell takes.
 */
public class HomeToolDTO implements MultiItemEntity {

    private int itemType;
    private int spanSize;
    private String tag;
    private int drawableId;
    private Class aClass;
    private String number;
    private String remark;

    public HomeToolDTO(int itemType, int spanSize, String tag) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.tag = tag;
    }

    public HomeToolDTO(int itemType, int spanSize, String tag, int drawableId, Class aClass, String number) {
        this(itemType, spanSize, tag);
        this.drawableId = drawableId;
        this.aClass = aClass;
        this.number = number;
    }

    public HomeToolDTO(int itemType, int spanSize, String tag, int drawableId, Class aClass, String number,
                       String remark) {
        this(itemType, spanSize, tag, drawableId, aClass, number);
        this.remark = remark;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getTag() {
        return tag;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public Class getaClass() {
        return aClass;
    }

    public String getNumber() {
        return number;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Cells are equal when type, span and tag match, so a header can be found again by its title.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeToolDTO)) {
            return false;
        }
        HomeToolDTO other = (HomeToolDTO) o;
        return itemType == other.itemType && spanSize == other.spanSize
                && (tag == null ? other.tag == null : tag.equals(other.tag));
    }

    @Override
    public int hashCode() {
        return 31 * (31 * itemType + spanSize) + (tag == null ? 0 : tag.hashCode());
    }
}
