/*
 * Holds one entry of a user's avatar history: the image URL, the avatar ID, and an Integer flag
 * marking whether this avatar is the current one.
 */
package com.beldetor.entity.setting;

/**
 * 历史头像
 */
public class HeadPicData {

    /**
     * Boxed Integer rather than boolean, so it stays null until set.
     */
    private Integer isCurrent;
    private String avatarUrl;
    private Integer userAvatarID;

    public Integer getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(Integer isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getUserAvatarID() {
        return userAvatarID;
    }

    public void setUserAvatarID(Integer userAvatarID) {
        this.userAvatarID = userAvatarID;
    }
}
