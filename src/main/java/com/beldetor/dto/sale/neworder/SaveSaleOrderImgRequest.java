/*
 * Carries one car's integer ID and three picture values as strings, stored with no checks; an
 * unset CarID reads 0.
 */
package com.beldetor.dto.sale.neworder;

/**
 * 保存司机上传证件请求对象
 */
public class SaveSaleOrderImgRequest {

    /**
     * 车ID
     */
    private int CarID;

    /**
     * 车主证件1
     */
    private String Pic_CarOwnerCertificate1;

    /**
     * 车主证件2
     */
    private String Pic_CarOwnerCertificate2;

    /**
     * 销售协议
     */
    private String Pic_SellAgreement;

    /**
     * The field names start in uppercase, but JavaBeans naming derives properties from the
     * accessors. This gives names such as carID and pic_CarOwnerCertificate1 rather than the field
     * spelling.
     */
    public int getCarID() {
        return CarID;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment needs no this
     * qualifier.
     */
    public void setCarID(int carID) {
        CarID = carID;
    }

    public String getPic_CarOwnerCertificate1() {
        return Pic_CarOwnerCertificate1;
    }

    public void setPic_CarOwnerCertificate1(String pic_CarOwnerCertificate1) {
        Pic_CarOwnerCertificate1 = pic_CarOwnerCertificate1;
    }

    public String getPic_CarOwnerCertificate2() {
        return Pic_CarOwnerCertificate2;
    }

    public void setPic_CarOwnerCertificate2(String pic_CarOwnerCertificate2) {
        Pic_CarOwnerCertificate2 = pic_CarOwnerCertificate2;
    }

    public String getPic_SellAgreement() {
        return Pic_SellAgreement;
    }

    public void setPic_SellAgreement(String pic_SellAgreement) {
        Pic_SellAgreement = pic_SellAgreement;
    }
}
