/*
 * Holds the two string fields of a read-status update: the message class number as text and the
 * user id. MessageListFragment builds one with the no-argument constructor and setters, then
 * passes it to MessageService. toString renders both fields quoted.
 */
package com.beldetor.message.dto;

public class UpdatePushMessageReadStatusby {
    //消息分类
    private String pushMessageClass;
    //用户ID
    private String userID;

    public String getPushMessageClass() {
        return pushMessageClass;
    }

    public void setPushMessageClass(String pushMessageClass) {
        this.pushMessageClass = pushMessageClass;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public UpdatePushMessageReadStatusby(String pushMessageClass, String userID) {
        this.pushMessageClass = pushMessageClass;
        this.userID = userID;
    }

    public UpdatePushMessageReadStatusby() {
    }

    @Override
    public String toString() {
        return "UpdatePushMessageReadStatusby{" +
                "pushMessageClass='" + pushMessageClass + '\'' +
                ", userID='" + userID + '\'' +
                '}';
    }
}
