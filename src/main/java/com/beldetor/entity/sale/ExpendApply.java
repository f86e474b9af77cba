/*
 * Describes one car cost application together with its audit outcome and a list of cost record
 * details. It is a bean whose getters and setters pass values straight through, including the
 * detail list.
 */
package com.beldetor.entity.sale;

import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;

import java.util.List;

public class ExpendApply {
	/**
	 * Fields start with a capital letter, so each setter's lower-case parameter differs from its
	 * field and can be assigned without this.
	 */
	private String CarCostID; 
	private Integer CarID;
	private String ApplyDate;
	private String ApplyRemark;
	private String ApplyName;
	private String ApplyUserID;
	private String AuditingDate;
	private String AuditingRemark;
	private String AuditingType;
	/**
	 * A nullable Float: an application with no total reads as null, and unboxing it in a caller
	 * would throw.
	 */
	private Float TotalAmount;//合计金额
	private String AuditingTypeName;
	
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference, so
	 * changes made through either side show in both. The list is null until set.
	 */
	private List<CarCostRecordDetailDataModel> CarCostRecordList;
	
	public List<CarCostRecordDetailDataModel> getCarCostRecordList() {
		return CarCostRecordList;
	}
	/**
	 * No copy or null check is made here, so passing null clears the list.
	 */
	public void setCarCostRecordList(
			List<CarCostRecordDetailDataModel> carCostRecordList) {
		CarCostRecordList = carCostRecordList;
	}
	public String getCarCostID() {
		return CarCostID;
	}
	public void setCarCostID(String carCostID) {
		CarCostID = carCostID;
	}
	public Integer getCarID() {
		return CarID;
	}
	public void setCarID(Integer carID) {
		CarID = carID;
	}
	public String getApplyDate() {
		return ApplyDate;
	}
	public void setApplyDate(String applyDate) {
		ApplyDate = applyDate;
	}
	public String getApplyRemark() {
		return ApplyRemark;
	}
	public void setApplyRemark(String applyRemark) {
		ApplyRemark = applyRemark;
	}
	public String getApplyName() {
		return ApplyName;
	}
	public void setApplyName(String applyName) {
		ApplyName = applyName;
	}
	public String getApplyUserID() {
		return ApplyUserID;
	}
	public void setApplyUserID(String applyUserID) {
		ApplyUserID = applyUserID;
	}
	public String getAuditingDate() {
		return AuditingDate;
	}
	public void setAuditingDate(String auditingDate) {
		AuditingDate = auditingDate;
	}
	public String getAuditingRemark() {
		return AuditingRemark;
	}
	public void setAuditingRemark(String auditingRemark) {
		AuditingRemark = auditingRemark;
	}
	public String getAuditingType() {
		return AuditingType;
	}
	public void setAuditingType(String auditingType) {
		AuditingType = auditingType;
	}
	public Float getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(Float totalAmount) {
		TotalAmount = totalAmount;
	}
	public String getAuditingTypeName() {
		return AuditingTypeName;
	}
	public void setAuditingTypeName(String auditingTypeName) {
		AuditingTypeName = auditingTypeName;
	}
}
