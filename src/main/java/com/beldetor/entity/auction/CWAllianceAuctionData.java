/*
 * Holds the alliance-auction button list and the current user's may-act flag, set and read through
 * plain accessors.
 */
package com.beldetor.entity.auction;

import com.beldetor.entity.common.ListButton;

import java.util.List;

public class CWAllianceAuctionData {
	/** 联盟拍卖操作按钮 */
	private List<ListButton> listButton;
	/** 当前登录用户是否可以处理联盟拍卖(1：可以操作 0：不可以操作) */
    private Integer    isCanDealWithAllianceAuction;
    public List<ListButton> getListButton() {
		return listButton;
	}
	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getListButton.
	 */
	public void setListButton(List<ListButton> listButton) {
		this.listButton = listButton;
	}
	public Integer getIsCanDealWithAllianceAuction() {
		return isCanDealWithAllianceAuction;
	}
	public void setIsCanDealWithAllianceAuction(Integer isCanDealWithAllianceAuction) {
		this.isCanDealWithAllianceAuction = isCanDealWithAllianceAuction;
	}
}
