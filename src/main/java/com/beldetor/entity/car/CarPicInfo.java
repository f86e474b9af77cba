/*
 * Carries the four picture fields that CarBean also holds under the same names and types.
 */
package com.beldetor.entity.car;

/**
 * 车辆图片
 */
public class CarPicInfo {

    /**
     * All four are Strings stored as given, and unlike CarBean this class does not implement
     * Serializable.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPicVariable() {
        return picVariable;
    }

    public void setPicVariable(String picVariable) {
        this.picVariable = picVariable;
    }
}
