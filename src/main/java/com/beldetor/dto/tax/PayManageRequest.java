/*
 * Carries one payment action for a car: the car key, payment type, number, payer, remark, creator,
 * a success flag, an operation code and a list of payment entries. The flag and the operation code
 * are Strings, so their documented codes arrive as text. The list is the only field the
 * constructor does not fill.
 */
package com.beldetor.dto.tax;

import com.beldetor.entity.OrderPaymentList;

import java.util.List;

/**
 * 上牌买车费用管理请求参数
 */
public class PayManageRequest {
    /*
     *付款车ID
     */
    private int carId;
    /*
     *付款类型ID
     */
    private String payType;
    /*
     *付款编号
     */
    private String payNo;
    /*
     *支付人
     */
    private String payer;
    /*
     *备注
     */
    private String payRemark;
    /*
     *创建人
     */
    private String creator;
    /*
     *付款成功标识（0失败，1成功）
     */
    private String isfk;
    /*
     *操作(1付款，2重新付款)
     */
    private String opt;
    /*
     *付款信息
     */
    private List<OrderPaymentList> paySalePirceList;

    /**
     * Kept explicitly because the eight-argument constructor would otherwise remove the implicit
     * no-arg one; after it runs, carId is 0 and the other fields are null.
     */
    public PayManageRequest() {
    }

    /**
     * paySalePirceList is not a parameter, so it stays null after this constructor until
     * setPaySalePirceList is called.
     */
    public PayManageRequest(int carId, String payType, String payNo, String payer, String payRemark,
                            String creator, String isfk, String opt) {
        this.carId = carId;
        this.payType = payType;
        this.payNo = payNo;
        this.payer = payer;
        this.payRemark = payRemark;
        this.creator = creator;
        this.isfk = isfk;
        this.opt = opt;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getIsfk() {
        return isfk;
    }

    public void setIsfk(String isfk) {
        this.isfk = isfk;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public List<OrderPaymentList> getPaySalePirceList() {
        return paySalePirceList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getPaySalePirceList.
     */
    public void setPaySalePirceList(List<OrderPaymentList> paySalePirceList) {
        this.paySalePirceList = paySalePirceList;
    }
}
