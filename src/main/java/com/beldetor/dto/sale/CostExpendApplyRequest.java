/*
 * Holds a car id and a cost type string. The no-argument constructor leaves carID at 0 and
 * carCostType null until the setters run, while the two-argument constructor sets both at once.
 */
package com.beldetor.dto.sale;

public class CostExpendApplyRequest {

	private int carID;
	private String carCostType;
	public CostExpendApplyRequest(){
		
	}
	public CostExpendApplyRequest(int carID,String carCostType){
		this.carID = carID;
		this.carCostType = carCostType;
	}
	public int getCarID() {
		return carID;
	}
	public void setCarID(int carID) {
		this.carID = carID;
	}
	public String getCarCostType() {
		return carCostType;
	}
	public void setCarCostType(String carCostType) {
		this.carCostType = carCostType;
	}
	
	
	
}
