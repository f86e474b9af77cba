/*
 * Gathers the inputs for creating a work order. It holds the incoming type and its name, the user
 * name, a follow-up person, phone, car model, content type, team and region ids, and an operator.
 * It also holds a car identity split into numeric ids and display names. All members are plain
 * bean accessors; the fields are declared in two groups around the first accessors, and that order
 * has no effect on behavior.
 */
package com.beldetor.dto.sale;

public class AddWorkOrderRequest {

	/**
	 * The type code and its display name are separate fields that nothing here keeps in step, so
	 * setting one does not update the other.
	 */
	private String incomingT;					//	进线类型，10 录入工单
	private String incomingTName;				//	进线名称 ， 话务工单
	private String userName;					//	登录用户名 （必填）
	/**
	 * The follow-up ID and name are likewise independent strings, and nothing checks that they
	 * match each other.
	 */
	private String accessFollowUpPeopleID;
	private String accessFollowUpPeopleName;

	
	
	
	public String getAccessFollowUpPeopleID() {
		return accessFollowUpPeopleID;
	}

	public void setAccessFollowUpPeopleID(String accessFollowUpPeopleID) {
		this.accessFollowUpPeopleID = accessFollowUpPeopleID;
	}

	public String getAccessFollowUpPeopleName() {
		return accessFollowUpPeopleName;
	}

	public void setAccessFollowUpPeopleName(String accessFollowUpPeopleName) {
		this.accessFollowUpPeopleName = accessFollowUpPeopleName;
	}

	public String getIncomingT() {
		return incomingT;
	}

	public void setIncomingT(String incomingT) {
		this.incomingT = incomingT;
	}

	public String getIncomingTName() {
		return incomingTName;
	}

	public void setIncomingTName(String incomingTName) {
		this.incomingTName = incomingTName;
	}

	/**
	 * Declared after the first accessors but still an ordinary instance field, so this placement
	 * changes nothing about how it is set or read.
	 */
	private String webFrom; 					//	录入来源 住：取决于进线类型字段 （必填） 直接传， 无需转意
	
	private String phone;						//	电话号码（必填）
	private String carModel;					//	车型（必填）
	private String contentType;					//	录入工单类型 11 普通工单 12 行情工单 
	/**
	 * Kept independent of contentType, and nothing here requires it to be set or empty for any
	 * content type.
	 */
	private String carID;						//	我有车工单关联的车辆ID
	private String fldSubId;					//	所属团队ID（必填） 服务类型标识 
	private String fldRegionId;					//	所属服务地区ID（必填）  服务地区标识
	private String retainPrice;					//	行情工单关联景气度
	/**
	 * A single String, not a collection, so several ids can only travel packed into one text
	 * value.
	 */
	private String carIdList;					//	行情工单关联车辆ID列表
	private String operatorID;					//	创建人ID(必填)
	private String networkSources; 				//有车来源
	/**
	 * The numeric ids and the year are primitive ints, so an unset value reads as 0 and cannot be
	 * told apart from an explicit 0, while the name fields below default to null.
	 */
	private int brandID; 						//品牌ID
	private int catalogID; 						//车系ID
	private int seriesID; 						//车型ID
	private int year; 							//年份
	private int modelID; 						//车款
	/**
	 * Names are not derived from the ids above, and both sets are stored independently, so a
	 * request can carry an id and a name that disagree.
	 */
	private String brandName; 					//品牌名称
	private String seriesName; 					//车系名称
	private String modelName; 					//车型名称
	private String models; 						// 车款名称

	
	
	
	
	
	
	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public int getModelID() {
		return modelID;
	}

	public void setModelID(int modelID) {
		this.modelID = modelID;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getBrandID() {
		return brandID;
	}

	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}

	public int getCatalogID() {
		return catalogID;
	}

	public void setCatalogID(int catalogID) {
		this.catalogID = catalogID;
	}

	public int getSeriesID() {
		return seriesID;
	}

	public void setSeriesID(int seriesID) {
		this.seriesID = seriesID;
	}

	public String getNetworkSources() {
		return networkSources;
	}

	public void setNetworkSources(String networkSources) {
		this.networkSources = networkSources;
	}

	public String getWebFrom() {
		return webFrom;
	}

	public void setWebFrom(String webFrom) {
		this.webFrom = webFrom;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCarID() {
		return carID;
	}

	public void setCarID(String carID) {
		this.carID = carID;
	}

	public String getFldSubId() {
		return fldSubId;
	}

	public void setFldSubId(String fldSubId) {
		this.fldSubId = fldSubId;
	}

	public String getFldRegionId() {
		return fldRegionId;
	}

	public void setFldRegionId(String fldRegionId) {
		this.fldRegionId = fldRegionId;
	}

	public String getRetainPrice() {
		return retainPrice;
	}

	public void setRetainPrice(String retainPrice) {
		this.retainPrice = retainPrice;
	}

	public String getCarIdList() {
		return carIdList;
	}

	public void setCarIdList(String carIdList) {
		this.carIdList = carIdList;
	}

	public String getOperatorID() {
		return operatorID;
	}

	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}

}
