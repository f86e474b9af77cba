/*
 * Request body for fetching a WeChat unified-order string by order number, used by ChePuService.
 * All six fields are Strings with no validation or defaults, so any unset field stays null.
 * Setters can be called in any order before the request is sent.
 */
package com.beldetor.activity.tool.myorder.help;

/**
 * @ClassName: WXUnionOrderStrByOrderNoRequest
 * @Description: 微信统一下单接口，请求参数
 * <p>
 */

public class WXUnionOrderStrByOrderNoRequest {

    private String orderNo;//订单编号
    private String memberShipID;//会员ID
    /**
     * String here, while the point recharge requests use an int, so callers must convert the value
     * themselves.
     */
    private String orderSorce;//订单来源
    private String payType;//支付类型
    /**
     * Identifies the inspection fee being paid.
     */
    private String servicePriceNO; //检测费编号
    private String appid;//商家接入appid

    /**
     * Same appid role as in WXPointTrechargeCreateOrderRequest.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getOrderSorce() {
        return orderSorce;
    }

    public void setOrderSorce(String orderSorce) {
        this.orderSorce = orderSorce;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getServicePriceNO() {
        return servicePriceNO;
    }

    public void setServicePriceNO(String servicePriceNO) {
        this.servicePriceNO = servicePriceNO;
    }
}
