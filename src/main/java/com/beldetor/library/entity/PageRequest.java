/*
 * Paging parameters for list queries, defaulting to page 1 with 10 rows.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 分页请求：页码从 1 开始
 */
public class PageRequest implements Serializable {
    private int pageNo = 1;
    private int pageSize = 10;

    public PageRequest() {
    }

    /**
     * Values are stored unchecked, so zero or negative numbers pass through as given.
     */
    public PageRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
