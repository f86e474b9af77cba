/*
 * Links one auction car ID to one auction session ID, both plain ints that default to 0. Unlike
 * the session list request, it carries no paging, and its fields are declared after their
 * accessors.
 */
package com.beldetor.dto.newcar;

/** 
* @ClassName: CarAuctionSessionJoinCarInfoRequest 
* @Description: 入场车辆请求参数
*/
public class CarAuctionSessionJoinCarInfoRequest {

	public int getAuctionCarID() {
		return auctionCarID;
	}
	public void setAuctionCarID(int auctionCarID) {
		this.auctionCarID = auctionCarID;
	}
	public int getAuctionSessionID() {
		return auctionSessionID;
	}
	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}

	private int auctionCarID;
	
	private int auctionSessionID;
}
