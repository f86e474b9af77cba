/*
 * Immutable pair of a list's total row count and the response code, both fixed by the constructor.
 */
package com.beldetor.library.entity;

/**
 * 列表接口返回的 totalCount 与 code，作为回调的 userTag
 */
public class TotalCountData {
    private int totalCount;
    private int code;

    public TotalCountData(int totalCount, int code) {
        this.totalCount = totalCount;
        this.code = code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCode() {
        return code;
    }
}
