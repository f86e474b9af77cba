/*
 * Holds a car's reorganize record as a mutable bean: car, region and sub identity, a set of
 * single-item fields, two status values, four time strings, people, log text, cost totals, and
 * attached lists of CarReorganizeLog and CarReorganizeItem. Every accessor only reads or writes
 * its field; none computes, validates or derives anything, so totals, status history and list
 * contents are whatever the caller stored. Primitive fields start at 0 and cannot be null, so an
 * unset value looks the same as an explicit zero.
 */
package com.beldetor.entity.car;

import java.util.List;

public class CarReorganize {
    /**
     * id, fldCarID, fld_ND and cid are primitive ints, so a record whose IDs were never set reads
     * 0 for each rather than null.
     */
    private int id;
    private int fldCarID;
    private int fld_ND;
    private int cid;
    /**
     * Region and sub IDs are strings, paired with name fields that are set separately and never
     * checked against them.
     */
    private String fldRegionId;
    private String fldRegionName;
    private String fldSubId;
    private String fldSubName;
    private String fldPlate;
    private String fldCarName;
    private String fldPic1;
    private String fldVin;
    /**
     * These item fields describe one item directly on the record and are separate from
     * carReorganizeItemList; setting either side leaves the other unchanged.
     */
    private String reorganizeItem;
    private String reorganizeItemParent;
    /**
     * Cost and hours are strings here but floats in sumCost and sumWorkingHous; this class does no
     * parsing or summing between them.
     */
    private String itemCost;
    private String itemWorkHouse;
    private String itemId;
    private String descript;
    /**
     * The four time fields are plain strings; no format is checked and nothing ensures an end time
     * is not before its start time.
     */
    private String pReorganizeStartTime;
    private String preorganizeEndTime;
    /**
     * Nothing here copies reorganizeStatus into reorganizeStatusOld, so a caller that needs the
     * previous value must save it before overwriting the current one.
     */
    private int reorganizeStatus;
    private int reorganizeStatusOld;
    private String rreorganizeStartTime;
    private String rreorganizeEndtTime;
    private String reorganizemanager;
    private String sellManager;
    private String sender;
    private String createTime;
    /**
     * log and logContent are stored independently of carReorganizeLogList; setting one leaves the
     * list untouched.
     */
    private String log;
    private String logContent;
    /**
     * Totals are stored as given, not summed from carReorganizeItemList. As floats they hold about
     * seven significant digits, so large values round: 16777217 cannot be stored exactly and reads
     * back as 16777216.
     */
    private float sumCost;
    private float sumWorkingHous;
    /**
     * The list setters keep the caller's reference, so later changes to that list show through the
     * getter as well; both getters return null until a list is set.
     */
    private List<CarReorganizeLog> carReorganizeLogList;
    private List<CarReorganizeItem> carReorganizeItemList;

    public List<CarReorganizeLog> getCarReorganizeLogList() {
        return carReorganizeLogList;
    }

    public void setCarReorganizeLogList(List<CarReorganizeLog> carReorganizeLogList) {
        this.carReorganizeLogList = carReorganizeLogList;
    }

    public List<CarReorganizeItem> getCarReorganizeItemList() {
        return carReorganizeItemList;
    }

    public void setCarReorganizeItemList(List<CarReorganizeItem> carReorganizeItemList) {
        this.carReorganizeItemList = carReorganizeItemList;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public int getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(int fld_ND) {
        this.fld_ND = fld_ND;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
    }

    public String getFldPic1() {
        return fldPic1;
    }

    public void setFldPic1(String fldPic1) {
        this.fldPic1 = fldPic1;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public String getFldRegionId() {
        return fldRegionId;
    }

    public void setFldRegionId(String fldRegionId) {
        this.fldRegionId = fldRegionId;
    }

    public String getFldRegionName() {
        return fldRegionName;
    }

    public void setFldRegionName(String fldRegionName) {
        this.fldRegionName = fldRegionName;
    }

    public String getFldSubId() {
        return fldSubId;
    }

    public void setFldSubId(String fldSubId) {
        this.fldSubId = fldSubId;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public String getFldVin() {
        return fldVin;
    }

    public void setFldVin(String fldVin) {
        this.fldVin = fldVin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemCost() {
        return itemCost;
    }

    public void setItemCost(String itemCost) {
        this.itemCost = itemCost;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemWorkHouse() {
        return itemWorkHouse;
    }

    public void setItemWorkHouse(String itemWorkHouse) {
        this.itemWorkHouse = itemWorkHouse;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public String getPreorganizeEndTime() {
        return preorganizeEndTime;
    }

    public void setPreorganizeEndTime(String preorganizeEndTime) {
        this.preorganizeEndTime = preorganizeEndTime;
    }

    /**
     * The accessors use a lower-case p after get/set; bean introspection derives the property name
     * pReorganizeStartTime from them, matching the field.
     */
    public String getpReorganizeStartTime() {
        return pReorganizeStartTime;
    }

    public void setpReorganizeStartTime(String pReorganizeStartTime) {
        this.pReorganizeStartTime = pReorganizeStartTime;
    }

    public String getReorganizeItem() {
        return reorganizeItem;
    }

    public void setReorganizeItem(String reorganizeItem) {
        this.reorganizeItem = reorganizeItem;
    }

    public String getReorganizeItemParent() {
        return reorganizeItemParent;
    }

    public void setReorganizeItemParent(String reorganizeItemParent) {
        this.reorganizeItemParent = reorganizeItemParent;
    }

    public String getReorganizemanager() {
        return reorganizemanager;
    }

    public void setReorganizemanager(String reorganizemanager) {
        this.reorganizemanager = reorganizemanager;
    }

    public int getReorganizeStatus() {
        return reorganizeStatus;
    }

    public void setReorganizeStatus(int reorganizeStatus) {
        this.reorganizeStatus = reorganizeStatus;
    }

    public int getReorganizeStatusOld() {
        return reorganizeStatusOld;
    }

    public void setReorganizeStatusOld(int reorganizeStatusOld) {
        this.reorganizeStatusOld = reorganizeStatusOld;
    }

    public String getRreorganizeEndtTime() {
        return rreorganizeEndtTime;
    }

    public void setRreorganizeEndtTime(String rreorganizeEndtTime) {
        this.rreorganizeEndtTime = rreorganizeEndtTime;
    }

    public String getRreorganizeStartTime() {
        return rreorganizeStartTime;
    }

    public void setRreorganizeStartTime(String rreorganizeStartTime) {
        this.rreorganizeStartTime = rreorganizeStartTime;
    }

    public String getSellManager() {
        return sellManager;
    }

    public void setSellManager(String sellManager) {
        this.sellManager = sellManager;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public float getSumCost() {
        return sumCost;
    }

    public void setSumCost(float sumCost) {
        this.sumCost = sumCost;
    }

    public float getSumWorkingHous() {
        return sumWorkingHous;
    }

    public void setSumWorkingHous(float sumWorkingHous) {
        this.sumWorkingHous = sumWorkingHous;
    }


}
