/*
 * Request object for a main-brand lookup that holds a single subsidiary ID; with no no-argument
 * constructor, the ID must be given at creation and can be replaced later through the setter.
 */
package com.beldetor.filter.dto.common;

/**
 * 主品牌（第一品牌）请求实体
 */
public class CarMainBrandRequest {

	//子公司ID
	private String subsidiaryId;

	public CarMainBrandRequest(String subsidiaryId) {
		this.subsidiaryId = subsidiaryId;
	}

	public String getSubsidiaryId() {
		return subsidiaryId;
	}

	public void setSubsidiaryId(String subsidiaryId) {
		this.subsidiaryId = subsidiaryId;
	}
}
