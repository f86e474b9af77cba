/*
 * Holds the current user id and a keyword. Both are Strings that stay null until their setters are
 * called, and the keyword is stored as given, without trimming.
 */
package com.beldetor.dto.marketingtool;

public class MyBrokerGetRequest {

    private String currentUserId;
    private String keyWord;

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
