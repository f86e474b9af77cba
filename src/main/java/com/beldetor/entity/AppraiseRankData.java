/*
 * Holds one user's ranking summary together with a list of ranking entries, each held as a
 * PgspmListBean. The outer object and each entry share the sub name, region name, purchase count,
 * userPM, user name and deal count fields, and only entries add userID and avatarUrl. Counts are
 * kept as Strings, so any sorting or arithmetic must parse them first. The list reference is
 * stored and returned as is, so changes made through getPgspmList show up in this object.
 */
package com.beldetor.entity;

import java.util.List;

public class AppraiseRankData {

    private String userSubName;
    private String userRegionName;
    /**
     * The count is stored as text, so comparing raw values misorders them; for example, "9" sorts
     * after "12", and values must be parsed before ranking.
     */
    private String userPurchaseNum;
    private String userPM;
    private String userName;
    private String dealNum;
    /**
     * Null until setPgspmList is called, because no empty list is created by default.
     */
    private List<PgspmListBean> pgspmList;

    public String getUserSubName() {
        return userSubName;
    }

    public void setUserSubName(String userSubName) {
        this.userSubName = userSubName;
    }

    public String getUserRegionName() {
        return userRegionName;
    }

    public void setUserRegionName(String userRegionName) {
        this.userRegionName = userRegionName;
    }

    public String getUserPurchaseNum() {
        return userPurchaseNum;
    }

    public void setUserPurchaseNum(String userPurchaseNum) {
        this.userPurchaseNum = userPurchaseNum;
    }

    public String getUserPM() {
        return userPM;
    }

    public void setUserPM(String userPM) {
        this.userPM = userPM;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public List<PgspmListBean> getPgspmList() {
        return pgspmList;
    }

    public void setPgspmList(List<PgspmListBean> pgspmList) {
        this.pgspmList = pgspmList;
    }

    /**
     * Static nested class, so an entry can be created as new AppraiseRankData.PgspmListBean() with
     * no enclosing instance.
     */
    public static class PgspmListBean {

        private String userPM;
        private String userSubName;
        private String dealNum;
        private String userRegionName;
        private String userPurchaseNum;
        private String userName;
        private String userID;
        /**
         * avatarUrl is stored as given, and nothing here checks that it is a well-formed URL.
         */
        private String avatarUrl;

        public String getUserSubName() {
            return userSubName;
        }

        public void setUserSubName(String userSubName) {
            this.userSubName = userSubName;
        }

        public String getUserRegionName() {
            return userRegionName;
        }

        public void setUserRegionName(String userRegionName) {
            this.userRegionName = userRegionName;
        }

        public String getUserPurchaseNum() {
            return userPurchaseNum;
        }

        public void setUserPurchaseNum(String userPurchaseNum) {
            this.userPurchaseNum = userPurchaseNum;
        }

        public String getUserPM() {
            return userPM;
        }

        public void setUserPM(String userPM) {
            this.userPM = userPM;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDealNum() {
            return dealNum;
        }

        public void setDealNum(String dealNum) {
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
