/*
 * Request body for a point recharge order paid through Alipay: amount, member, order number and
 * order source. Plain fields with getters and setters only.
 */
package com.beldetor.activity.tool.myorder.help;

/**
 * @ClassName: AliPayPointTrechargeCreateOrderRequest
 * @Description 支付宝支付请求对象
 * <p>
 */
public class AliPayPointTrechargeCreateOrderRequest {
    /**
     * An int, so no fractional amount can be carried; the unit is set by the server.
     */
    private int total_fee;                      //支付金额
    private String memberShipID;
    private String orderNo;                     //订单号
    /**
     * int here, unlike the String orderSorce in WXUnionOrderStrByOrderNoRequest.
     */
    private int orderSorce;                     //订单来源

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderSorce() {
        return orderSorce;
    }

    public void setOrderSorce(int orderSorce) {
        this.orderSorce = orderSorce;
    }
}
