/*
 * Request carrying a category and a parentKey, both set by the constructor in that order. Both are
 * Strings, so swapping them still compiles.
 */
package com.beldetor.filter.dto.common;

public class PurchaseDetailTypeRequest {

    private String category;
    private String parentKey;

    public PurchaseDetailTypeRequest(String category, String parentKey) {
        this.category = category;
        this.parentKey = parentKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }
}
