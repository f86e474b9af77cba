/*
 * Pairs a business ID with a car detection type, both plain ints.
 */
package com.beldetor.dto.common;

public class ProductionDetectionRequest {
	
	public ProductionDetectionRequest() {
	}
	
	public ProductionDetectionRequest(int businessId, int carDetectType) {
		this.businessId = businessId;
		this.carDetectType = carDetectType;
	}

	/**
	 * Both ints read as 0 when the no-argument constructor is used and no setter is called.
	 */
	private int businessId;
	private int carDetectType;
	
	public int getBusinessId() {
		return businessId;
	}
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	public int getCarDetectType() {
		return carDetectType;
	}
	public void setCarDetectType(int carDetectType) {
		this.carDetectType = carDetectType;
	}
}
