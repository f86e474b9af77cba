/*
 * Request body for a point recharge order paid through WeChat. It carries the same four fields as
 * the Alipay variant plus appid, and toString prints all five fields for logging.
 */
package com.beldetor.activity.tool.myorder.help;

/**
 * @ClassName: WXPointTrechargeCreateOrderRequest
 * @Description 微信支付请求对象
 * <p>
 */
public class WXPointTrechargeCreateOrderRequest {
    /**
     * int amount: primitive fields default to 0 when left unset.
     */
    private int total_fee;                      //支付金额
    private String memberShipID;
    private String orderNo;                     //订单号
    /**
     * Integer source code, sent as a number rather than a string.
     */
    private int orderSorce;                     //订单来源
    private String appid;                       //商家接入appid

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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    @Override
    public String toString() {
        return "WXPointTrechargeCreateOrderRequest{" +
                "total_fee=" + total_fee +
                ", memberShipID='" + memberShipID + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderSorce=" + orderSorce +
                ", appid='" + appid + '\'' +
                '}';
    }
}
