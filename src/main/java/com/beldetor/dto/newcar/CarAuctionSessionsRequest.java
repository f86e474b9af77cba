/*
 * Paged request that wraps a CarAuctionSessions filter under the property name
 * appAuctionSessionWhere, which stays null until its setter is called.
 */
package com.beldetor.dto.newcar;

import com.beldetor.library.entity.PageRequest;

public class CarAuctionSessionsRequest extends PageRequest {
		
	private CarAuctionSessions appAuctionSessionWhere;

	public CarAuctionSessions getAppAuctionSessionWhere() {
		return appAuctionSessionWhere;
	}

	public void setAppAuctionSessionWhere(CarAuctionSessions appAuctionSessionWhere) {
		this.appAuctionSessionWhere = appAuctionSessionWhere;
	}
}
