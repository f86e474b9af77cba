/*
 * Describes one cost line in a create request: the car cost ID, the cost category code and the
 * amount. It can be filled through setters, through the three-argument constructor, or by copying
 * from a CarCostRecordDetailDataModel. The copy turns that model's string car cost ID into an
 * Integer.
 */
package com.beldetor.entity.sale.neworder;

import com.beldetor.library.util.Utils;

public class CarCostRecordCreateModel {

	//车辆成本ID
	private Integer CarCostID;
	//费用代码
	private String CostCategoryID;
	//费用金额
	private Float amount;

	public CarCostRecordCreateModel() {
	}

	public CarCostRecordCreateModel(Integer carCostID, String costCategoryID, Float amount) {
		CarCostID = carCostID;
		CostCategoryID = costCategoryID;
		this.amount = amount;
	}
	/**
	 * A null source leaves all three fields null instead of throwing. The string CarCostID goes
	 * through Utils.toInteger. The detail model's record ID, parent code and name fields are not
	 * copied.
	 */
	public CarCostRecordCreateModel(CarCostRecordDetailDataModel carCostRecordDetailDataModel) {
		if(carCostRecordDetailDataModel != null) {
			this.CarCostID = Utils.toInteger(carCostRecordDetailDataModel.getCarCostID());
			this.CostCategoryID = carCostRecordDetailDataModel.getCostCategoryID();
			this.amount = carCostRecordDetailDataModel.getAmount();
		}
	}

	public Integer getCarCostID() {
		return CarCostID;
	}

	public void setCarCostID(Integer carCostID) {
		CarCostID = carCostID;
	}

	public String getCostCategoryID() {
		return CostCategoryID;
	}

	public void setCostCategoryID(String costCategoryID) {
		CostCategoryID = costCategoryID;
	}

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}
}
