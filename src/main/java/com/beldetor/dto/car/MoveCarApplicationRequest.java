/*
 * Holds one car-move application: the car id, planned start and end times, start and end FldSubID
 * values, start and end sales managers and a move type, all as plain mutable fields.
 */
package com.beldetor.dto.car;

/**
 * 调车申请
 */
public class MoveCarApplicationRequest {
    /**
     * Primitive int, so an application never given a car id carries 0.
     */
    private int cid;
    /**
     * Both times are plain Strings; nothing here checks their format or that pEndTime falls after
     * pStartTime.
     */
    private String pStartTime;
    private String pEndTime;
    private String startFldSubID;
    private String endFldSubID;
    private String moveType;
    private String startSellManager;
    private String endSellManager;
    public String getStartSellManager() {
        return startSellManager;
    }

    public void setStartSellManager(String startSellManager) {
        this.startSellManager = startSellManager;
    }

    public String getEndSellManager() {
        return endSellManager;
    }

    public void setEndSellManager(String endSellManager) {
        this.endSellManager = endSellManager;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * Named getpStartTime with a lower-case p to match the field, which JavaBeans introspection
     * maps to the property pStartTime; getpEndTime works the same way.
     */
    public String getpStartTime() {
        return pStartTime;
    }

    public void setpStartTime(String pStartTime) {
        this.pStartTime = pStartTime;
    }

    public String getpEndTime() {
        return pEndTime;
    }

    public void setpEndTime(String pEndTime) {
        this.pEndTime = pEndTime;
    }

    public String getStartFldSubID() {
        return startFldSubID;
    }

    public void setStartFldSubID(String startFldSubID) {
        this.startFldSubID = startFldSubID;
    }

    public String getEndFldSubID() {
        return endFldSubID;
    }

    public void setEndFldSubID(String endFldSubID) {
        this.endFldSubID = endFldSubID;
    }

    public String getMoveType() {
        return moveType;
    }

    public void setMoveType(String moveType) {
        this.moveType = moveType;
    }
}
