/*
 * One template category from the beauty-type endpoint, with its name, id and templates.
 */
package com.beldetor.markettool.entity;

import java.util.List;

/**
 * 美图主题
 */
public class CWMTBeautyData {

    private String name;
    /**
     * Can be null or empty, and the poster screen skips such categories when it flattens the list.
     */
    private List<CWMTBeautyDataBeautys> beautys;
    private String typeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CWMTBeautyDataBeautys> getBeautys() {
        return beautys;
    }

    public void setBeautys(List<CWMTBeautyDataBeautys> beautys) {
        this.beautys = beautys;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
