/*
 * Holds one group's ID, full and short names, erP_Name, web API address, token, session ID and
 * logo address as mutable fields. Each field is read and written only through a getter and setter
 * pair with no checks or conversion, so each value stays null, or 0 for the group ID, until its
 * setter runs.
 */
package com.beldetor.entity.treasure;

/**
 * 宝贝管理模块实体类
 * 参加拍卖实体
 */
public class AuctionData {

    
	/**
	 * This is a primitive int, so an unset ID reads as 0 rather than null, and a caller cannot
	 * tell a missing ID from a real zero.
	 */
	private int groupID;
	
    
	private String groupFullName;
	
    
	private String groupShortName;
	
    
	private String erP_Name;
	
    
	private String webApiUrl;
	
    
	private String tokenGroup;
	
    
	private String sessionIDGroup;
	
    
	private String groupLogoUrl;
	
	

	
	public int getGroupID() {
		return groupID; 
    }

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	
	
	public String getGroupFullName() {
		return groupFullName; 
    }

	public void setGroupFullName(String groupFullName) {
		this.groupFullName = groupFullName;
	}
	
	
	public String getGroupShortName() {
		return groupShortName; 
    }

	public void setGroupShortName(String groupShortName) {
		this.groupShortName = groupShortName;
	}
	
	
	public String getErP_Name() {
		return erP_Name; 
    }

	public void setErP_Name(String erP_Name) {
		this.erP_Name = erP_Name;
	}
	
	
	public String getWebApiUrl() {
		return webApiUrl; 
    }

	public void setWebApiUrl(String webApiUrl) {
		this.webApiUrl = webApiUrl;
	}
	
	
	public String getTokenGroup() {
		return tokenGroup; 
    }

	public void setTokenGroup(String tokenGroup) {
		this.tokenGroup = tokenGroup;
	}
	
	
	public String getSessionIDGroup() {
		return sessionIDGroup; 
    }

	public void setSessionIDGroup(String sessionIDGroup) {
		this.sessionIDGroup = sessionIDGroup;
	}
	
	
	public String getGroupLogoUrl() {
		return groupLogoUrl; 
    }

	public void setGroupLogoUrl(String groupLogoUrl) {
		this.groupLogoUrl = groupLogoUrl;
	}


}
