/*
 * Pairs a search keyword with a user id. Both are given through the only constructor, and both can
 * be replaced through setters.
 */
package com.beldetor.dto.common;

public class ExpressRetrievalGetRequest {

    private String keyword;
    private String userId;

    /**
     * Argument order is keyword, then userId. Both are Strings, so a call that swaps them still
     * compiles.
     */
    public ExpressRetrievalGetRequest(String keyword, String userId) {
        this.keyword = keyword;
        this.userId = userId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
