/*
 * Holds a next call date and a pClassType string, both null until set.
 */
package com.beldetor.entity.sale;

/**
 * 销售工单跟进信息
 */
public class SaleOrderFollowUpInfo {

    private String accessfldNextCallDate;
    private String pClassType;

    public String getAccessfldNextCallDate() {
        return accessfldNextCallDate;
    }

    public void setAccessfldNextCallDate(String accessfldNextCallDate) {
        this.accessfldNextCallDate = accessfldNextCallDate;
    }

    /**
     * The lowercase p after get keeps the java.beans property name as pClassType, which matches
     * the field. Renaming it to getPClassType would change that name.
     */
    public String getpClassType() {
        return pClassType;
    }

    public void setpClassType(String pClassType) {
        this.pClassType = pClassType;
    }
}
