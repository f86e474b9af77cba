/*
 * Plain holder pairing an int checkNum with a String vins through getters and setters, with no
 * checks on either value.
 */
package com.beldetor.entity.common;

public class CheckVINData {
	
	//'内部编号',
	private int checkNum;
	//'VIN',
	private String vins;
	public int getCheckNum() {
		return checkNum;
	}
	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}
	public String getVins() {
		return vins;
	}
	public void setVins(String vins) {
		this.vins = vins;
	}
	
	

}
