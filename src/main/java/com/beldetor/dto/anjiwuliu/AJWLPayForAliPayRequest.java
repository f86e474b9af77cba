/*
 * Holds one string, the local order number, with a getter and setter and nothing else.
 */
package com.beldetor.dto.anjiwuliu;

public class AJWLPayForAliPayRequest {

    private String localOrderNo;           //订单号

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }
}
