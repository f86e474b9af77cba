/*
 * Holds two String filters, a region id and a sub id, each null until its setter is called.
 */
package com.beldetor.dto.car;

/**
 * 可用于查询车辆可用库存
 * */
public class CWInventoryRequest {
	private String regionID;
	private String subID;
	public String getRegionID() {
		return regionID;
	}
	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}
	public String getSubID() {
		return subID;
	}
	public void setSubID(String subID) {
		this.subID = subID;
	}
}
