/*
 * Generic response bean holding code, a List<T> data, message and totalCount, filled through
 * setters when a response is parsed into it.
 */
package com.beldetor.common.base.network.entity;

import java.util.List;

/**
 * 列表接口的返回 {code, data, message, totalCount}
 */
public class APIResponseList<T> {
    /**
     * ResponseTransformer treats a code below 0 as an error; any other value lets the whole
     * response through.
     */
    private int code;
    private List<T> data;
    private String message;
    private int totalCount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
