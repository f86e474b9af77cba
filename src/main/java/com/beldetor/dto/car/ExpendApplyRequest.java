/*
 * Carries one car-cost application: car id, cost type, applicant id, reason, creator and the list
 * of items to charge, each read and written through a plain getter and setter.
 */
package com.beldetor.dto.car;

import com.beldetor.entity.sale.neworder.CarCostRecordCreateModel;

import java.util.List;

public class ExpendApplyRequest {
    private String CarID;//车辆Id

    /**
     * Stored as text, so the codes listed here are matched as the strings "1", "2" and "3", not as
     * ints.
     */
    private String CarCostType;//费用类型（3：退调车费，2：保险费，1：车辆维保费）

    private String ApplyUserID;//申请人Id

    private String ApplyRemark;//申请原因

    /**
     * Not created here, so it is null until setCarCostRecordList runs; the setter keeps the
     * caller's list object, so later changes to that list show through the getter.
     */
    private List<CarCostRecordCreateModel> CarCostRecordList;//需要计费商品

    private String CreateUser;//创建人

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getCarCostType() {
        return CarCostType;
    }

    public void setCarCostType(String carCostType) {
        CarCostType = carCostType;
    }

    public String getApplyUserID() {
        return ApplyUserID;
    }

    public void setApplyUserID(String applyUserID) {
        ApplyUserID = applyUserID;
    }

    public String getApplyRemark() {
        return ApplyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        ApplyRemark = applyRemark;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        CreateUser = createUser;
    }

    public List<CarCostRecordCreateModel> getCarCostRecordList() {
        return CarCostRecordList;
    }

    public void setCarCostRecordList(List<CarCostRecordCreateModel> carCostRecordList) {
        CarCostRecordList = carCostRecordList;
    }
}
