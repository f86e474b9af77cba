/*
 * Holds a broker ID, a start and end time and a start offset for a paged ranking query, as plain
 * fields with getters and setters on top of PageRequest.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class SaleRankRequest extends PageRequest {
    private String userID;//经纪人ID
    private String time_F;//开始时间
    private String time_T;//结束时间
    /**
     * Because this is an int, an unset offset reads as 0, and no check rejects a negative value.
     */
    private int startSize;// 主要用于APP分页查询，从哪条数据开始查询
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getTime_F() {
		return time_F;
	}
	public void setTime_F(String time_F) {
		this.time_F = time_F;
	}
	public String getTime_T() {
		return time_T;
	}
	public void setTime_T(String time_T) {
		this.time_T = time_T;
	}
	public int getStartSize() {
		return startSize;
	}
	public void setStartSize(int startSize) {
		this.startSize = startSize;
	}
}
