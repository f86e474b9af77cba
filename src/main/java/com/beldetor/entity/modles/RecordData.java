/*
 * Mutable record of one vehicle lookup. It holds the queried identifier and car name, the brand,
 * catalog, series, year and model ids with their names, and who ran the query, from which group
 * and when. The accessors only store and return values, with no validation and no conversion
 * between an id and its name, so the caller must keep each id consistent with its name.
 */
package com.beldetor.entity.modles;

public class RecordData {
	/**
	 * Primitive int, so a record whose id was never set reads 0 here rather than null.
	 */
	private int carModelNotWorryHistoryID;// 编号唯一标识
	private String vin;// 车架号
	private String carName;// 查询车型
	/**
	 * The classification ids are boxed Integer so an unknown level can be null; unboxing one into
	 * an int without a null check throws NullPointerException.
	 */
	private Integer brandID;// 品牌id
	private Integer catalogID;// 厂商Id
	private Integer seriesID;// 车系Id
	private Integer carYear;// 年款Id
	private Integer modelID;// 车型Id
	/**
	 * The names are stored apart from the ids above; changing an id does not update its name.
	 */
	private String brandName;// 品牌名称
	private String seriesName;// 车系名称
	private String modelName;// 车型名称
	private String queryUserID;// 查询用户ID
	private String queryUserName;// 查询用户名称
	private Integer groupID;// 查询用户群组ID
	/**
	 * Stored as text exactly as supplied; no date parsing or time zone handling happens in this
	 * class.
	 */
	private String queryTime;// 查询时间
	/**
	 * Plain int flag with no allowed range enforced; it defaults to 0 when unset.
	 */
	private int isUpdate;
	/**
	 * Boxed, so it stays null when unset, unlike isUpdate above.
	 */
	private Integer personMerchantID;

	public int getCarModelNotWorryHistoryID() {
		return carModelNotWorryHistoryID;
	}

	public void setCarModelNotWorryHistoryID(int carModelNotWorryHistoryID) {
		this.carModelNotWorryHistoryID = carModelNotWorryHistoryID;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public Integer getBrandID() {
		return brandID;
	}

	public void setBrandID(Integer brandID) {
		this.brandID = brandID;
	}

	public Integer getCatalogID() {
		return catalogID;
	}

	public void setCatalogID(Integer catalogID) {
		this.catalogID = catalogID;
	}

	public Integer getSeriesID() {
		return seriesID;
	}

	public void setSeriesID(Integer seriesID) {
		this.seriesID = seriesID;
	}

	public Integer getCarYear() {
		return carYear;
	}

	public void setCarYear(Integer carYear) {
		this.carYear = carYear;
	}

	public Integer getModelID() {
		return modelID;
	}

	public void setModelID(Integer modelID) {
		this.modelID = modelID;
	}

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

	public String getQueryUserID() {
		return queryUserID;
	}

	public void setQueryUserID(String queryUserID) {
		this.queryUserID = queryUserID;
	}

	public String getQueryUserName() {
		return queryUserName;
	}

	public void setQueryUserName(String queryUserName) {
		this.queryUserName = queryUserName;
	}

	public Integer getGroupID() {
		return groupID;
	}

	public void setGroupID(Integer groupID) {
		this.groupID = groupID;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	/**
	 * Returns the primitive flag, which is 0 if setIsUpdate was never called.
	 */
	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public Integer getPersonMerchantID() {
		return personMerchantID;
	}

	public void setPersonMerchantID(Integer personMerchantID) {
		this.personMerchantID = personMerchantID;
	}

}
