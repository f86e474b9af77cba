/*
 * Mutable data holder for one push message, pairing text fields (title, long and short message,
 * operator name, push time) with integer ids, category codes and counts. Every field has a plain
 * getter and setter with no checks or derived values, so a caller fills it field by field and
 * reads back exactly what it set. Nothing keeps the long and short message texts consistent with
 * each other.
 */
package com.beldetor.entity.message;

public class HomePushMessage {
	/**
	 * The int fields default to 0, so a code or count never set reads the same as one explicitly
	 * set to 0.
	 */
	private int pushMessageClass;
	private int messageCount;
	private int pushMessageID;
	/**
	 * Push time is kept as raw text, with no format parsed or enforced, so any ordering or
	 * comparison by time is up to the caller.
	 */
	private String pushTime;
	private String title;
	/**
	 * Long and short message texts are independent fields; setting one leaves the other unchanged.
	 */
	private String longMessage;
	private String shortMessage;
	private int functionBlock;
	private String operatorName;
	private int messageType;
	private int pid;
	private String vin;
	/**
	 * assessNum and the three counters below are bare ints with no lower bound, so a negative
	 * value is stored and returned as given.
	 */
	private int assessNum;
	private int purchasesNum; // 采购名额
	private int clientNum; // 客户信息
	private int saleNum; // 可销售

	public int getPushMessageClass() {
		return pushMessageClass;
	}

	public void setPushMessageClass(int pushMessageClass) {
		this.pushMessageClass = pushMessageClass;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public int getPushMessageID() {
		return pushMessageID;
	}

	public void setPushMessageID(int pushMessageID) {
		this.pushMessageID = pushMessageID;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLongMessage() {
		return longMessage;
	}

	public void setLongMessage(String longMessage) {
		this.longMessage = longMessage;
	}

	public String getShortMessage() {
		return shortMessage;
	}

	public void setShortMessage(String shortMessage) {
		this.shortMessage = shortMessage;
	}

	public int getFunctionBlock() {
		return functionBlock;
	}

	public void setFunctionBlock(int functionBlock) {
		this.functionBlock = functionBlock;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getAssessNum() {
		return assessNum;
	}

	public void setAssessNum(int assessNum) {
		this.assessNum = assessNum;
	}

	public int getPurchasesNum() {
		return purchasesNum;
	}

	public void setPurchasesNum(int purchasesNum) {
		this.purchasesNum = purchasesNum;
	}

	public int getClientNum() {
		return clientNum;
	}

	public void setClientNum(int clientNum) {
		this.clientNum = clientNum;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	/**
	 * Returns the stored text unchanged, or null if setVin was never called.
	 */
	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

}
