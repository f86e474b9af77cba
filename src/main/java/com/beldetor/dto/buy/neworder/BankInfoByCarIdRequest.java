/*
 * Carries a car ID, an isOffsetPrice flag and a sub ID for a bank info lookup; both ints default
 * to 0 when unset, and subID defaults to null.
 */
package com.beldetor.dto.buy.neworder;

public class BankInfoByCarIdRequest {
	private int carId;
	private int isOffsetPrice;
	private String subID;

	public String getSubID() {
		return subID;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public int getIsOffsetPrice() {
		return isOffsetPrice;
	}

	public void setIsOffsetPrice(int isOffsetPrice) {
		this.isOffsetPrice = isOffsetPrice;
	}
}
