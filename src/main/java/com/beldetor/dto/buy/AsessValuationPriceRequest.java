/*
 * Bundles the values for one pricing step of a task: the task id, the participants, who saved it,
 * a remark and three prices. Each price is a boxed Float, so any of them can be left null, while
 * the task id is a primitive int that reads 0 until set.
 */
package com.beldetor.dto.buy;

/**
 * 评估定价
 */
public class AsessValuationPriceRequest {

    /**
     * Being a primitive, an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int fldId;                              //任务id
    private String inquiryUserS;                    //询价参与人
    /**
     * Float keeps about seven significant digits, so a price such as 123456.78 is stored as
     * 123456.78125 and may not round-trip exact cents; the same holds for the two prices below.
     */
    private Float fldPriceS;                        //成交价
    private  String fldSaveUser;                    //具体操作人
    private String saveRemark;                      //备注
    private Float carCenterPrice;                  //参考价
    private Float preSalePrice;                    //购买车价

    public int getFldId() {
        return fldId;
    }

    public void setFldId(int fldId) {
        this.fldId = fldId;
    }

    public String getInquiryUserS() {
        return inquiryUserS;
    }

    public void setInquiryUserS(String inquiryUserS) {
        this.inquiryUserS = inquiryUserS;
    }

    public Float getFldPriceS() {
        return fldPriceS;
    }

    public void setFldPriceS(Float fldPriceS) {
        this.fldPriceS = fldPriceS;
    }

    public String getFldSaveUser() {
        return fldSaveUser;
    }

    public void setFldSaveUser(String fldSaveUser) {
        this.fldSaveUser = fldSaveUser;
    }

    public String getSaveRemark() {
        return saveRemark;
    }

    public void setSaveRemark(String saveRemark) {
        this.saveRemark = saveRemark;
    }

    public Float getCarCenterPrice() {
        return carCenterPrice;
    }

    public void setCarCenterPrice(Float carCenterPrice) {
        this.carCenterPrice = carCenterPrice;
    }

    public Float getPreSalePrice() {
        return preSalePrice;
    }

    public void setPreSalePrice(Float preSalePrice) {
        this.preSalePrice = preSalePrice;
    }
}
