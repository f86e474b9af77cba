/*
 * Holds one project item with a remark, cost, working hours, pic, type and value. It is
 * Serializable with a fixed serialVersionUID of 1, so adding or removing fields does not change
 * that ID.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 整备申请的项目
 */
public class ReorganizeProject implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remark;
    /**
     * Cost and working hours are boxed Float values that start as null. Unboxing either one in
     * arithmetic, such as cost * 2, throws NullPointerException until it has been set.
     */
    private Float cost;
    private Float workingHours;
    private String pic;
    private String type;
    private String value;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Float getCost() {
        return cost;
    }

    public void setCost(Float cost) {
        this.cost = cost;
    }

    public Float getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(Float workingHours) {
        this.workingHours = workingHours;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
