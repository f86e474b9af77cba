/*
 * Carries the cost amounts recorded for one car in two groups, marked by the SGD and XSD prefixes.
 * Each group has its own amounts, remark, creator and create time, and last-modifier and
 * last-modified time. ZBDQTF sits outside both prefixes and belongs to neither group. Amounts are
 * boxed Float, so a missing amount stays null instead of becoming zero. Id and CarId are primitive
 * int and read as 0 until set. Every time field is a plain String with no parsing or format check.
 */
package com.beldetor.entity.sale.neworder;

public class CarCostModel {

	// 成本管理主表ID
	private int Id;
	// 车辆ID
	private int CarId;
	// 销售待审佣金
	private Float SGDCostYJ;
	// 贴牌费
	private Float CostTPF;
	// 销售待审其他费用
	private Float CostSGDQT;
	// 维修费
	private Float CostWXF;
	// 停车费
	private Float CostTCF;
	// 待办理其他费用
	private Float ZBDQTF;
	// 销售待审备注
	private String SGDRemark;
	// 销售待审创建人
	private String SGDCreateUserName;
	// 销售待审创建时间
	private String SGDCreateTime;
	// 销售待审上一次修改人
	private String SGDLastUserName;
	// 销售待审上一次修改时间
	private String SGDLastTime;

	// 销售待办佣金
	private Float XSDCostYJ;
	// 过户费
	private Float XSDCostGHF;
	// 销售待办其他费用
	private Float XSDCostQT;
	// 销售待办备注
	private String XSDRemark;
	// 销售待办创建人
	private String XSDCreateUserName;
	// 销售待办创建时间
	private String XSDCreateTime;
	// 销售待办上一次修改人
	private String XSDLastUserName;
	// 销售待办上一次修改时间
	private String XSDLastTime;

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

	/**
	 * Returns null, not 0, when no amount was set, so code that adds these amounts must check for
	 * null first; unboxing a null Float throws NullPointerException.
	 */
	public Float getSGDCostYJ() {
		return SGDCostYJ;
	}

	public void setSGDCostYJ(Float sGDCostYJ) {
		SGDCostYJ = sGDCostYJ;
	}

	public Float getCostTPF() {
		return CostTPF;
	}

	public void setCostTPF(Float costTPF) {
		CostTPF = costTPF;
	}

	public Float getCostSGDQT() {
		return CostSGDQT;
	}

	public void setCostSGDQT(Float costSGDQT) {
		CostSGDQT = costSGDQT;
	}

	public Float getCostWXF() {
		return CostWXF;
	}

	public void setCostWXF(Float costWXF) {
		CostWXF = costWXF;
	}

	public Float getCostTCF() {
		return CostTCF;
	}

	public void setCostTCF(Float costTCF) {
		CostTCF = costTCF;
	}

	public Float getZBDQTF() {
		return ZBDQTF;
	}

	public void setZBDQTF(Float zBDQTF) {
		ZBDQTF = zBDQTF;
	}

	/**
	 * The SGD remark and the XSD remark are separate fields, and setting one never touches the
	 * other.
	 */
	public String getSGDRemark() {
		return SGDRemark;
	}

	public void setSGDRemark(String sGDRemark) {
		SGDRemark = sGDRemark;
	}

	public String getSGDCreateUserName() {
		return SGDCreateUserName;
	}

	public void setSGDCreateUserName(String sGDCreateUserName) {
		SGDCreateUserName = sGDCreateUserName;
	}

	/**
	 * The time is stored in whatever string form the caller gives, so comparing two times as
	 * strings only orders them correctly if both use the same fixed-width format.
	 */
	public String getSGDCreateTime() {
		return SGDCreateTime;
	}

	public void setSGDCreateTime(String sGDCreateTime) {
		SGDCreateTime = sGDCreateTime;
	}

	public String getSGDLastUserName() {
		return SGDLastUserName;
	}

	public void setSGDLastUserName(String sGDLastUserName) {
		SGDLastUserName = sGDLastUserName;
	}

	public String getSGDLastTime() {
		return SGDLastTime;
	}

	public void setSGDLastTime(String sGDLastTime) {
		SGDLastTime = sGDLastTime;
	}

	/**
	 * The XSD amounts are independent of the SGD amounts; no getter here adds them or derives one
	 * from the other.
	 */
	public Float getXSDCostYJ() {
		return XSDCostYJ;
	}

	public void setXSDCostYJ(Float xSDCostYJ) {
		XSDCostYJ = xSDCostYJ;
	}

	public Float getXSDCostGHF() {
		return XSDCostGHF;
	}

	public void setXSDCostGHF(Float xSDCostGHF) {
		XSDCostGHF = xSDCostGHF;
	}

	public Float getXSDCostQT() {
		return XSDCostQT;
	}

	public void setXSDCostQT(Float xSDCostQT) {
		XSDCostQT = xSDCostQT;
	}

	public String getXSDRemark() {
		return XSDRemark;
	}

	public void setXSDRemark(String xSDRemark) {
		XSDRemark = xSDRemark;
	}

	public String getXSDCreateUserName() {
		return XSDCreateUserName;
	}

	public void setXSDCreateUserName(String xSDCreateUserName) {
		XSDCreateUserName = xSDCreateUserName;
	}

	public String getXSDCreateTime() {
		return XSDCreateTime;
	}

	public void setXSDCreateTime(String xSDCreateTime) {
		XSDCreateTime = xSDCreateTime;
	}

	public String getXSDLastUserName() {
		return XSDLastUserName;
	}

	public void setXSDLastUserName(String xSDLastUserName) {
		XSDLastUserName = xSDLastUserName;
	}

	public String getXSDLastTime() {
		return XSDLastTime;
	}

	public void setXSDLastTime(String xSDLastTime) {
		XSDLastTime = xSDLastTime;
	}

}
