/*
 * Holds one keyword string behind getKeyword and setKeyword, null until set.
 */
package com.beldetor.dto.car;

public class SubsidiaryRegionByKeywordRequest {
    private String Keyword;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }
}
