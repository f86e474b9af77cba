/*
 * Request carrying one category string given at construction; it has the same single-field shape
 * as DataDicByCategory.
 */
package com.beldetor.filter.dto.common;

public class DataTypeRequest {

    private String category;

    public DataTypeRequest(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
