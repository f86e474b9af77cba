/*
 * Holds a pricing-history summary line with two strings, a record date and a broker name, set and
 * read through plain accessors.
 */
package com.beldetor.entity.buy;

/**
 * 评估作价摘要实体
 */
public class AssessPricingHistroy {
	
	private String fldSaveTimelog;//记录生成日期
	private String fldSubfullname; //经纪人名称
	
	
	public String getFldSaveTimelog() {
		return fldSaveTimelog;
	}
	public void setFldSaveTimelog(String fldSaveTimelog) {
		this.fldSaveTimelog = fldSaveTimelog;
	}
	public String getFldSubfullname() {
		return fldSubfullname;
	}
	public void setFldSubfullname(String fldSubfullname) {
		this.fldSubfullname = fldSubfullname;
	}
	
	
}
