/*
 * One conversation row in the local "conversation" table, stored through xUtils column annotations
 * along with the id of the logged-in user it belongs to. It holds the contact, the last message's
 * content and time, the unread count, and the notice and read flags. All fields are plain values
 * with getters and setters.
 */
package com.beldetor.message.model;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 消息中心的会话（本地表，按登录用户保存）
 */
@Table(name = "conversation")
public class Conversation extends EntityBase {

    @Column
    private String loginUserId;// 登录用户
    @Column
    private String sessionId;// 会话标识（消息分类名）
    @Column
    private String username;
    @Column
    private String contactId;
    @Column
    private long dateTime;// 最后一条消息时间（毫秒）
    @Column
    private int msgType;// 推送分类 + 10000
    @Column
    private int sendStatus;
    /**
     * Number of unread messages in this conversation.
     */
    @Column
    private int unreadCount;
    @Column
    private String content;
    @Column
    private boolean isNotice;
    @Column
    private boolean read;

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isNotice() {
        return isNotice;
    }

    /**
     * The setter is named setIsNotice while the getter is isNotice.
     */
    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
