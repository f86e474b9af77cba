/*
 * Holds the data for a request to create car cost entries: the target car or sale order, a cost
 * type, the applicant and creator, a remark, and a list of per-category cost lines. Each line is a
 * CarCostRecordCreateModel. All identifiers are plain strings, and nothing here checks or converts
 * them.
 */
package com.beldetor.entity.sale.neworder;

import java.util.List;

public class CarCostCreateModel {
	
	//销售单ID(车辆ID)
	private String CarID;
	//费用类型
	private String CarCostType;
	//用户id
	private String ApplyUserID;
	//申请说明
	private String ApplyRemark;
	//创建人id
	private String CreateUser;
	//费用记录明细
	private List<CarCostRecordCreateModel> CarCostRecordList;

	
	
	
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
	/**
	 * Returns the stored list itself, so changes the caller makes to it also change this model; it
	 * is null until set.
	 */
	public List<CarCostRecordCreateModel> getCarCostRecordList() {
		return CarCostRecordList;
	}
	public void setCarCostRecordList(List<CarCostRecordCreateModel> carCostRecordList) {
		CarCostRecordList = carCostRecordList;
	}
	
}
