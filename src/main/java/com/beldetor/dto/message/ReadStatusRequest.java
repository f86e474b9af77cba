/*
 * Holds one message id as a String, which is null until setMessageID is called.
 */
package com.beldetor.dto.message;

public class ReadStatusRequest {

    private String messageID;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }
}
