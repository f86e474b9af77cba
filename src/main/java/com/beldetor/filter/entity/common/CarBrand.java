/*
 * Brand row stored by xUtils DbUtils in table car_brand, with each @Column field mapped to a
 * column and the id kept in EntityBase. The no-argument constructor lets the database layer build
 * rows, and the two-argument one sets the id through setId and the name for entries built in code.
 */
package com.beldetor.filter.entity.common;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 车辆品牌（本地库，id 为品牌ID）
 */
@Table(name = "car_brand")
public class CarBrand extends EntityBase {

    @Column
    private String name;
    @Column
    private String groupName;
    @Column
    private String imgUrl;

    public CarBrand() {
    }

    public CarBrand(int id, String name) {
        setId(id);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
