/*
 * Groups the filter, sort and date-window values for a sales-lead search as plain fields with
 * accessors and no logic. Each value is stored as given, so numeric codes, comma-joined ID lists
 * and date strings pass along unparsed for the consumer to interpret. Its eleven fields have the
 * same names and types as those in SaleWorkQuery.
 */
package com.beldetor.dto.sale.clue;

/** 销售线索查询条件 */
public class SaleQueryModel {

    /**
     * 当前选择用户ID
     */
    private String currentUserID;
    /**
     * 跟进状态 begin=0 ,end=7 ,起始值0,最大值7,all=全部状态 ,choice=查询多状态,多状态用英文逗号隔开
     */
    private String followStatus;
    /**
     * 跟进人员ID ,如果followStatus状态=0的时候那么使用配选ID FollowUserID="1,2,3" 等
     */
    private String followUserID;
    /**
     * 模糊查询关键词
     */
    private String  keyWord;
    /**
     * 排序名称(FollowStatus跟进状态,称谓、ClueUserName负责人、Purpose意向、CarSourceCode车源编号、CarModel车型、UUID线索来源、PVName车牌、CarValue所在地 七种其他默认时间降序)
     */
    private Integer orderName;
    /**
     * 排序方式（desc，asc）
     */
    private String  orderStyle;
    /**
     * 客车类别ID
     */
    private String  pClass;
    /**
     * 区域ID
     */
    private String  regionID;
    /**
     * 品牌车系，多选时为内容以逗号间隔 carBrand,frameBrand
     */
    private String  subID;
    /**
     * 下次回访开始时间
     */
    private String  nextCallDateS;
    /**
     * 下次回访结束时间 (时间需带上时分)
     */
    private String  nextCallDateE;

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getFollowUserID() {
        return followUserID;
    }

    public void setFollowUserID(String followUserID) {
        this.followUserID = followUserID;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * orderName is a boxed Integer, so null (never set) stays distinct from 0, unlike the String
     * sort fields in the other requests here.
     */
    public Integer getOrderName() {
        return orderName;
    }

    public void setOrderName(Integer orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    /**
     * The accessor keeps the lowercase p after get, so JavaBeans naming derives the property
     * pClass, which matches the field. Renaming it to getPClass would derive PClass instead.
     */
    public String getpClass() {
        return pClass;
    }

    public void setpClass(String pClass) {
        this.pClass = pClass;
    }

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getNextCallDateS() {
        return nextCallDateS;
    }

    public void setNextCallDateS(String nextCallDateS) {
        this.nextCallDateS = nextCallDateS;
    }

    /**
     * The start and end strings are stored independently and never compared, so an end earlier
     * than the start is kept as it is.
     */
    public String getNextCallDateE() {
        return nextCallDateE;
    }

    public void setNextCallDateE(String nextCallDateE) {
        this.nextCallDateE = nextCallDateE;
    }
}
