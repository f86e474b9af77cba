/*
 * Describes one stored cost record in full: its own record ID, the car cost it belongs to, its
 * category code with that code's parent and display names, and the amount. Every ID is a String
 * here. CarCostRecordCreateModel turns CarCostID into an Integer when it copies from this class.
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and adding
 * or removing a field stops older serialized copies from reading back.
 */
package com.beldetor.entity.sale.neworder;

import java.io.Serializable;

public class CarCostRecordDetailDataModel implements Serializable {

	//成本记录ID
	private String CarCostRecordID;
	//车辆成本ID
	private String CarCostID;
	//费用代码
	private String CostCategoryID;
	//费用代码父级
	private String CostCategoryParent;
	//费用代码父级名
	private String CostCategoryParentName;
	//费用代码名
	private String CostCategoryIDName;
	//费用金额
	private Float Amount;

	public String getCarCostRecordID() {
		return CarCostRecordID;
	}

	public void setCarCostRecordID(String carCostRecordID) {
		CarCostRecordID = carCostRecordID;
	}

	public String getCarCostID() {
		return CarCostID;
	}

	public void setCarCostID(String carCostID) {
		CarCostID = carCostID;
	}

	public String getCostCategoryID() {
		return CostCategoryID;
	}

	public void setCostCategoryID(String costCategoryID) {
		CostCategoryID = costCategoryID;
	}

	public String getCostCategoryParent() {
		return CostCategoryParent;
	}

	public void setCostCategoryParent(String costCategoryParent) {
		CostCategoryParent = costCategoryParent;
	}

	public String getCostCategoryParentName() {
		return CostCategoryParentName;
	}

	public void setCostCategoryParentName(String costCategoryParentName) {
		CostCategoryParentName = costCategoryParentName;
	}

	public String getCostCategoryIDName() {
		return CostCategoryIDName;
	}

	public void setCostCategoryIDName(String costCategoryIDName) {
		CostCategoryIDName = costCategoryIDName;
	}

	/**
	 * May return null. CarCostRecordCreateModel copies this value unchanged, without defaulting it
	 * to 0.
	 */
	public Float getAmount() {
		return Amount;
	}

	public void setAmount(Float amount) {
		Amount = amount;
	}

	/**
	 * Lists every field and wraps string values in single quotes, so CarCostID "5" prints as
	 * CarCostID='5'. A null string prints as CarCostID='null', and a null amount prints as
	 * Amount=null.
	 */
	@Override
	public String toString() {
		return "CarCostRecordDetailDataModel{" +
				"CarCostRecordID='" + CarCostRecordID + '\'' +
				", CarCostID='" + CarCostID + '\'' +
				", CostCategoryID='" + CostCategoryID + '\'' +
				", CostCategoryParent='" + CostCategoryParent + '\'' +
				", CostCategoryParentName='" + CostCategoryParentName + '\'' +
				", CostCategoryIDName='" + CostCategoryIDName + '\'' +
				", Amount=" + Amount +
				'}';
	}
}
