/*
 * Reconditioning item type saved by xUtils DbUtils in table car_reorganize_type, with the id from
 * EntityBase and the cost, hours, picture and name as columns. Cost and working hours are boxed
 * Double, so a missing value stays null rather than 0, and callers doing arithmetic must check for
 * null first.
 */
package com.beldetor.filter.entity.common;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 整备项目类型（本地库，id 为类型ID）
 */
@Table(name = "car_reorganize_type")
public class CarReorganizeType extends EntityBase {

    @Column
    private Double cost;
    @Column
    private Double workingHours;
    @Column
    private String pic;
    @Column
    private String name;

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Double getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(Double workingHours) {
        this.workingHours = workingHours;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
