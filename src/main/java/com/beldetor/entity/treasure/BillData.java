/*
 * Holds one bill line: the trade type code with its display name, the operation time, the trade
 * amount and the balance after the trade. The amounts and the time are all Strings, so nothing
 * here parses, sums or orders them.
 */
package com.beldetor.entity.treasure;

/**
 * 账单明细
 */
public class BillData {

    private String tradeTypeName;
    private String operationTime;
    private String tradeType;
    /**
     * Balance after this trade, stored as text; convert it before doing any arithmetic.
     */
    private String afterAmount;
    private String tradeAmount;

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAfterAmount() {
        return afterAmount;
    }

    public void setAfterAmount(String afterAmount) {
        this.afterAmount = afterAmount;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }
}
