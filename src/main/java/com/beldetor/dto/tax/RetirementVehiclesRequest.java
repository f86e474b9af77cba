/*
 * Holds the sort, keyword, status, scope and payment-date values for a paged listing of
 * plate-retirement vehicles, added to PageRequest. All seven fields are Strings with no checks. It
 * can be built in one call, or filled by setters after the no-arg constructor.
 */
package com.beldetor.dto.tax;

import com.beldetor.library.entity.PageRequest;

/** 退牌车管理查询条件 */
public class RetirementVehiclesRequest extends PageRequest {
    /**
     * 排序名称(Status状态名称、ZXUserName退牌人、
     * ControlTypeName管控方式、ApplyTimes申请时间、PVName车牌、
     * DealerName车商名称、默认含上面两种是最后操作时间、其他为上牌时间降序)
     * */
    private String orderName;
    /**
     * 排序方式（desc，asc）
     */
    private String orderby;
    /**
     * 模糊查询关键词
     */
    private String keyWord;
    /**
     * 状态：0：全部，1：待上报，2：待审批，3：已审批，4：已作废
     */
    private String status;
    /**
     * 当前区域ID
     */
    private String currentRegionId;
    /**
     * 当前子公司ID
     */
    private String currentSubId;
    /**
     * 付款时间
     */
    private String applicationPayTime;

    /**
     * Seven String parameters bound by position, with orderby second and applicationPayTime last;
     * a swapped argument compiles and goes unnoticed.
     */
    public RetirementVehiclesRequest(String orderName, String orderby, String keyWord,
                                     String status, String currentRegionId, String currentSubId, String applicationPayTime) {
        this.orderName = orderName;
        this.orderby = orderby;
        this.keyWord = keyWord;
        this.status = status;
        this.currentRegionId = currentRegionId;
        this.currentSubId = currentSubId;
        this.applicationPayTime = applicationPayTime;
    }

    /**
     * Needed because declaring the seven-argument constructor drops the implicit no-arg one; every
     * field starts null.
     */
    public RetirementVehiclesRequest() {
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * The sort direction is named orderby here, not orderStyle as in BuyRequest, so code that maps
     * both requests must use each class's own accessor.
     */
    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrentRegionId() {
        return currentRegionId;
    }

    public void setCurrentRegionId(String currentRegionId) {
        this.currentRegionId = currentRegionId;
    }

    public String getCurrentSubId() {
        return currentSubId;
    }

    public void setCurrentSubId(String currentSubId) {
        this.currentSubId = currentSubId;
    }

    public String getApplicationPayTime() {
        return applicationPayTime;
    }

    public void setApplicationPayTime(String applicationPayTime) {
        this.applicationPayTime = applicationPayTime;
    }
}
