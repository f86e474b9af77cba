/*
 * Mutable holder for four text fields naming an agent and its broker. The accessors store and
 * return values with no validation, so any field stays null until it is set, and toString renders
 * all four in one line for logging.
 */
package com.beldetor.entity.marketingtool;

/**
 * 短信营销Entity 代理身份信息
 * 
 */
public class Agent {
	/**
	 * Kept as given; nothing here enforces uniqueness or a non-empty value.
	 */
	private String key;// 代理人标识：唯一表示一个商家
	private String id; // 代理人商家编码
	private String brokerPhone; // 经纪人电话
	private String brokerUserName; // 经纪人名称

	public void setKey(String key) {
		this.key = key;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBrokerPhone(String brokerPhone) {
		this.brokerPhone = brokerPhone;
	}

	public void setBrokerUserName(String brokerUserName) {
		this.brokerUserName = brokerUserName;
	}

	public String getKey() {
		return key;
	}

	public String getId() {
		return id;
	}

	public String getBrokerPhone() {
		return brokerPhone;
	}

	public String getBrokerUserName() {
		return brokerUserName;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		// Each value is wrapped in single quotes, and a null field is appended as the text null,
		// so an unset key prints as key='null'.
		sb.append("Agent{key='").append(key).append('\'').append(", id='").append(id).append('\'')
	        .append(", brokerPhone='").append(brokerPhone).append('\'').append(", brokerUserName='")
	        .append(brokerUserName).append('\'').append('}');
		return sb.toString();
	}
}
