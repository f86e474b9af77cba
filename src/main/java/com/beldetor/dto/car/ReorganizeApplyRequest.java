/*
 * Collects one reorganize application as a mutable bean: the car it concerns, two manager names, a
 * start and end time, a description and a list of ReorganizeItem entries.
 */
package com.beldetor.dto.car;

import java.util.List;

public class ReorganizeApplyRequest {

    private String sellManager;
    /**
     * Primitive int, so the car id reads 0 if never set.
     */
    private int fldCarID;
    private String reorganizemanager;
    /**
     * The start and end times are plain Strings. No parsing, format check or start-before-end
     * check is done here.
     */
    private String pReorganizeStartTime;
    private String preorganizeEndTime;
    private String descript;
    /**
     * Holds the caller's list reference directly, with no copy, and stays null when unset.
     */
    private List<ReorganizeItem> carReorganizeItemList;

    public String getSellManager() {
        return sellManager;
    }

    public void setSellManager(String sellManager) {
        this.sellManager = sellManager;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getReorganizemanager() {
        return reorganizemanager;
    }

    public void setReorganizemanager(String reorganizemanager) {
        this.reorganizemanager = reorganizemanager;
    }

    /**
     * Accessor names follow the field names exactly, so this pair reads getpReorganizeStartTime
     * while the end-time pair uses getPreorganizeEndTime. Callers must use these spellings.
     */
    public String getpReorganizeStartTime() {
        return pReorganizeStartTime;
    }

    public void setpReorganizeStartTime(String pReorganizeStartTime) {
        this.pReorganizeStartTime = pReorganizeStartTime;
    }

    public String getPreorganizeEndTime() {
        return preorganizeEndTime;
    }

    public void setPreorganizeEndTime(String preorganizeEndTime) {
        this.preorganizeEndTime = preorganizeEndTime;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public List<ReorganizeItem> getCarReorganizeItemList() {
        return carReorganizeItemList;
    }

    public void setCarReorganizeItemList(List<ReorganizeItem> carReorganizeItemList) {
        this.carReorganizeItemList = carReorganizeItemList;
    }
}
