/*
 * Wraps a list of PushMessageList items together with a separate unread count.
 */
package com.beldetor.entity.message;

import java.util.List;

/**
 * 推送消息列表及未读数
 */
public class PushMessage {

    private List<PushMessageList> pushMessageList;
    /**
     * Stored apart from the list and never derived from it. It matches the list only if whoever
     * fills this object sets both consistently.
     */
    private int unReadCount;

    public List<PushMessageList> getPushMessageList() {
        return pushMessageList;
    }

    public void setPushMessageList(List<PushMessageList> pushMessageList) {
        this.pushMessageList = pushMessageList;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
