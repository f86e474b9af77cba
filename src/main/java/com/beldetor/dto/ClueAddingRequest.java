/*
 * Collects the data for submitting a new lead: the car model, plate, region, company, submitter
 * and role, source, phone, price and name. Every value is a String. enterDateTime is filled
 * automatically with the creation time when the object is built, and a caller can override it.
 * toString prints the fields for logging.
 */
package com.beldetor.dto;

import com.beldetor.filter.constant.ValueConst;

import java.util.Date;

public class ClueAddingRequest {

    //车型
    private String carModel;

    //入库时间
    private String enterDateTime = ValueConst.fullDateFormat.format(new Date());

    //车牌号
    private String fldPlate;

    //所属大区
    private String fldReionId;

    //所属公司
    private String fldSubId;

    //提报人
    private String incomingT;

    //提报角色类
    private String pClass;

    //线索来源
    private String webFrom;

    //提报电话
    private String phone;

    //线索价格
    private String price;

    //提报姓名
    private String userName;

    public String getWebFrom() {
        return webFrom;
    }

    public void setWebFrom(String webFrom) {
        this.webFrom = webFrom;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    /**
     * Unless setEnterDateTime was called, this returns the moment the object was constructed,
     * formatted by ValueConst.fullDateFormat. That is because the field initialiser runs on every
     * construction.
     */
    public String getEnterDateTime() {
        return enterDateTime;
    }

    /**
     * Replaces the creation timestamp with whatever string is passed, with no format check. A null
     * here makes getEnterDateTime return null.
     */
    public void setEnterDateTime(String enterDateTime) {
        this.enterDateTime = enterDateTime;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public String getFldReionId() {
        return fldReionId;
    }

    public void setFldReionId(String fldReionId) {
        this.fldReionId = fldReionId;
    }

    public String getFldSubId() {
        return fldSubId;
    }

    public void setFldSubId(String fldSubId) {
        this.fldSubId = fldSubId;
    }

    public String getIncomingT() {
        return incomingT;
    }

    public void setIncomingT(String incomingT) {
        this.incomingT = incomingT;
    }

    /**
     * The accessor keeps the lowercase p (getpClass), so it pairs with the field pClass.
     */
    public String getpClass() {
        return pClass;
    }

    public void setpClass(String pClass) {
        this.pClass = pClass;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The price is kept as text, so any numeric use must parse it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Fields are printed in a different order from their declaration. enterDateTime is printed
     * without quotes, while the others are single-quoted, and null fields appear as 'null'.
     */
    @Override
    public String toString() {
        return "ClueAddingRequest{" +
                "carModel='" + carModel + '\'' +
                ", webFrom='" + webFrom + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", pClass='" + pClass + '\'' +
                ", price='" + price + '\'' +
                ", enterDateTime=" + enterDateTime +
                ", fldSubId='" + fldSubId + '\'' +
                ", fldReionId='" + fldReionId + '\'' +
                ", incomingT='" + incomingT + '\'' +
                ", fldPlate='" + fldPlate + '\'' +
                '}';
    }
}
