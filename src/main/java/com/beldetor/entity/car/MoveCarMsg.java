/*
 * Carries one move record as plain fields: a sell manager and sub name for the start, another pair
 * for the end, an int id, and start and end times. Nothing links or checks the start and end
 * pairs.
 */
package com.beldetor.entity.car;

/**
 * 移库信息
 */
public class MoveCarMsg {

    private String startSellManager;
    private String startSubName;
    private String endSellManager;
    private String endSubName;
    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int id;
    private String pStartTime;
    private String pEndTime;

    public String getStartSellManager() {
        return startSellManager;
    }

    public void setStartSellManager(String startSellManager) {
        this.startSellManager = startSellManager;
    }

    public String getStartSubName() {
        return startSubName;
    }

    public void setStartSubName(String startSubName) {
        this.startSubName = startSubName;
    }

    public String getEndSellManager() {
        return endSellManager;
    }

    public void setEndSellManager(String endSellManager) {
        this.endSellManager = endSellManager;
    }

    public String getEndSubName() {
        return endSubName;
    }

    public void setEndSubName(String endSubName) {
        this.endSubName = endSubName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The lowercase p after get keeps the java.beans property name as pStartTime, which matches
     * the field. Renaming this to getPStartTime would make Introspector report PStartTime instead;
     * the same holds for getpEndTime.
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
}
