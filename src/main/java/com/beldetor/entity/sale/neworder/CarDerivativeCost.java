/*
 * Holds extra cost amounts tied to one car: eight Float amounts, an int cost type and a free-text
 * remark. The amounts are boxed, so an unset one is null. Id, CarId and CostType are primitive int
 * and read as 0 until set. No total or check across the amounts happens in this class.
 */
package com.beldetor.entity.sale.neworder;

public class CarDerivativeCost {

	// 车辆衍生费用主键
	private int Id;
	// 车辆Id
	private int CarId;
	// 保险费用
	private Float BXCost;
	/**
	 * Like BXCost, each of these amounts is a nullable Float. Setting one leaves the others
	 * unchanged, and no sum of them is kept.
	 */
	private Float YBCost;
	private Float ZHXMCost;
	private Float BZCost;
	private Float SWDPCost;
	private Float JRDKCost;
	private Float QTXMCost;
	private Float BXZR;
	// 费用类型
	private int CostType;
	// 成本费用备注
	private String CostRemark;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getCarId() {
		return CarId;
	}

	public void setCarId(int carId) {
		CarId = carId;
	}

	public Float getBXCost() {
		return BXCost;
	}

	public void setBXCost(Float bXCost) {
		BXCost = bXCost;
	}

	public Float getYBCost() {
		return YBCost;
	}

	public void setYBCost(Float yBCost) {
		YBCost = yBCost;
	}

	public Float getZHXMCost() {
		return ZHXMCost;
	}

	public void setZHXMCost(Float zHXMCost) {
		ZHXMCost = zHXMCost;
	}

	public Float getBZCost() {
		return BZCost;
	}

	public void setBZCost(Float bZCost) {
		BZCost = bZCost;
	}

	public Float getSWDPCost() {
		return SWDPCost;
	}

	public void setSWDPCost(Float sWDPCost) {
		SWDPCost = sWDPCost;
	}

	public Float getJRDKCost() {
		return JRDKCost;
	}

	public void setJRDKCost(Float jRDKCost) {
		JRDKCost = jRDKCost;
	}

	public Float getQTXMCost() {
		return QTXMCost;
	}

	public void setQTXMCost(Float qTXMCost) {
		QTXMCost = qTXMCost;
	}

	public Float getBXZR() {
		return BXZR;
	}

	public void setBXZR(Float bXZR) {
		BXZR = bXZR;
	}

	/**
	 * There is no range check. An unset CostType reads as 0, so code that gives 0 a meaning cannot
	 * tell that case apart from a missing value.
	 */
	public int getCostType() {
		return CostType;
	}

	public void setCostType(int costType) {
		CostType = costType;
	}

	public String getCostRemark() {
		return CostRemark;
	}

	public void setCostRemark(String costRemark) {
		CostRemark = costRemark;
	}

}
