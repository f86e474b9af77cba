/*
 * Holds one already-listed car's ID, three single picture fields, a joined picture-list string,
 * description, task ID and model ID. It is a Serializable bean with plain accessors and no logic
 * between its fields.
 */
package com.beldetor.entity.vehiclesync;

import java.io.Serializable;

/**
 * 一键发布（已上架的车）
 */
public class CarPublishRetailModel implements Serializable {
    //车辆id
    private int carID;


    //已上架的车-图片
    private String pic1;

    /**
     * pic2 and pic3 are fixed slots beside pic1, and nothing here ties them to the entries inside
     * picVariable.
     */
    private String pic2;

    private String pic3;

    //已上架的车-图片集合（视图地址 以英文分号分割）
    private String picVariable;

    //车描述
    private String carDescription;

    //任务id（0表示是普通车  > 1时  表示扩展车）
    private int taskID;

    //车系型号ID
    private int modelID;

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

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

    /**
     * This returns the raw semicolon-joined string; the class offers no list view, so callers
     * split it themselves.
     */
    public String getPicVariable() {
        return picVariable;
    }

    public void setPicVariable(String picVariable) {
        this.picVariable = picVariable;
    }

    public String getCarDescription() {
        return carDescription;
    }

    public void setCarDescription(String carDescription) {
        this.carDescription = carDescription;
    }

    /**
     * Being an int, an unset task ID reads as 0, which is the value the field comment gives to an
     * ordinary car.
     */
    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }
}
