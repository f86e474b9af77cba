/*
 * Holds a member's account snapshot used for recharge: identity, level, points, deposit, remaining
 * query count and service price. Only plain getters and setters, with no checks or conversions.
 */
package com.beldetor.activity.tool.myorder.entity;

/**
 * @ClassName: MemberShip
 * @Description 客户信息-充值
 * <p>
 */
public class MemberShip {

    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int memberID;
    private String memberName;
    private String memberShipLevel;

    /**
     * Boxed types here and below stay null when the response omits them, so callers must
     * null-check before unboxing.
     */
    private Integer currentPoint;
    /**
     * Capitalised field name; it is still reached only through getCurrentDeposit and
     * setCurrentDeposit.
     */
    private Float CurrentDeposit;
    /**
     * Stored as Float although it counts queries, so a value like 3 arrives as 3.0.
     */
    private Float enabledQueryNum;

    private Float servicePrice;

    public int getMemberID() {
        return memberID;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberShipLevel() {
        return memberShipLevel;
    }

    public void setMemberShipLevel(String memberShipLevel) {
        this.memberShipLevel = memberShipLevel;
    }

    public Integer getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(Integer currentPoint) {
        this.currentPoint = currentPoint;
    }

    public Float getCurrentDeposit() {
        return CurrentDeposit;
    }

    public void setCurrentDeposit(Float currentDeposit) {
        // Assigns without this because the field and parameter names differ in case.
        CurrentDeposit = currentDeposit;
    }

    public Float getEnabledQueryNum() {
        return enabledQueryNum;
    }

    public void setEnabledQueryNum(Float enabledQueryNum) {
        this.enabledQueryNum = enabledQueryNum;
    }

    public Float getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Float servicePrice) {
        this.servicePrice = servicePrice;
    }
}
