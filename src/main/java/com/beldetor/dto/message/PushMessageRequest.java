/*
 * Paged request naming a user, a VoIP string and a message class code.
 */
package com.beldetor.dto.message;

import com.beldetor.library.entity.PageRequest;

/** 
* @ClassName: PushMessageRequest 
* @Description: 请求消息
*/
public class PushMessageRequest extends PageRequest {
	
	private String userID;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	private String voIP;

	public String getVoIP() {
		return voIP;
	}

	public void setVoIP(String voIP) {
		this.voIP = voIP;
	}

	/**
	 * Held as an int, so an unset class reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int pushMessageClass;

	public int getPushMessageClass() {
		return pushMessageClass;
	}

	public void setPushMessageClass(int pushMessageClass) {
		this.pushMessageClass = pushMessageClass;
	}
}
