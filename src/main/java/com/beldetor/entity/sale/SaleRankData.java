/*
 * Holds a ranking as one set of top-level fields for a single user plus a list of PgspmListBean
 * entries with the same six fields. Nothing links the top-level fields to any list element, and
 * each set of fields is filled separately.
 */
package com.beldetor.entity.sale;

import java.util.List;

/**
 * 销售排名：当前用户的名次与排名列表
 */
public class SaleRankData {

    /**
     * userPM is a string, so comparing two values with compareTo orders them as text, and 10 comes
     * before 9.
     */
    private String userPM;
    private String userRegionName;
    private String userSubName;
    private String userName;
    /**
     * Boxed Integer that stays null until set, so summing deal numbers without a null check throws
     * NullPointerException.
     */
    private Integer dealNum;
    private String avatarUrl;
    /**
     * getPgspmList returns this list itself, not a copy, so changes a caller makes to it show up
     * in this object.
     */
    private List<PgspmListBean> pgspmList;

    public String getUserPM() {
        return userPM;
    }

    public void setUserPM(String userPM) {
        this.userPM = userPM;
    }

    public String getUserRegionName() {
        return userRegionName;
    }

    public void setUserRegionName(String userRegionName) {
        this.userRegionName = userRegionName;
    }

    public String getUserSubName() {
        return userSubName;
    }

    public void setUserSubName(String userSubName) {
        this.userSubName = userSubName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getDealNum() {
        return dealNum;
    }

    public void setDealNum(Integer dealNum) {
        this.dealNum = dealNum;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<PgspmListBean> getPgspmList() {
        return pgspmList;
    }

    public void setPgspmList(List<PgspmListBean> pgspmList) {
        this.pgspmList = pgspmList;
    }

    /**
     * Static nested class with its own copies of the six fields. It neither extends nor shares
     * state with SaleRankData, so moving values between them means setting each field.
     */
    public static class PgspmListBean {

        private String userPM;
        private String userRegionName;
        private String userSubName;
        private String userName;
        private Integer dealNum;
        private String avatarUrl;

        public String getUserPM() {
            return userPM;
        }

        public void setUserPM(String userPM) {
            this.userPM = userPM;
        }

        public String getUserRegionName() {
            return userRegionName;
        }

        public void setUserRegionName(String userRegionName) {
            this.userRegionName = userRegionName;
        }

        public String getUserSubName() {
            return userSubName;
        }

        public void setUserSubName(String userSubName) {
            this.userSubName = userSubName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Integer getDealNum() {
            return dealNum;
        }

        public void setDealNum(Integer dealNum) {
            this.dealNum = dealNum;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
