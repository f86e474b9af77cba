/*
 * Request carrying one category string; it has the same single-field shape as DataTypeRequest.
 */
package com.beldetor.filter.dto.common;

public class DataDicByCategory {

    private String category;

    public DataDicByCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
