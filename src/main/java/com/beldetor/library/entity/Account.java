/*
 * Holds one user's profile, store, region and price-check settings as plain fields with getters
 * and setters. The fields carry xUtils @Table and @Column annotations for the account table.
 * LoginService turns an instance into JSON with fastjson for preferences and parses it back, so
 * what survives a save depends on these bean accessors. Setters store values as given with no
 * checks, and getters return them as held. toString returns only the user name.
 */
package com.beldetor.library.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 账号表
 */
@Table(name = "account")
public class Account extends EntityBase {
    /**
     * Only isCerti has an initializer. Unset String and Integer fields stay null, and unset ints
     * and booleans stay 0 and false, both after construction and when stored JSON omits them.
     */
    @Column
    private String subName;
    @Column
    private String account;
    @Column
    private String accountName;
    @Column
    private String bank;
    @Column
    private String defRegionId;
    @Column
    private String defRegionName;
    @Column
    private String defSubId;
    @Column
    private String defSubName;
    @Column
    private String defSubAddress;
    @Column
    private String defSubCityName;
    @Column
    private String brokerLoginUrl;
    /**
     * The explicit 0 equals the default for an int, so a new Account reads 0 from getIsCerti
     * before any setter runs.
     */
    @Column
    private int isCerti = 0;
    @Column
    private int isEnquiryPrice;
    @Column
    private String  hierarchy;
    /**
     * Each of the five isCheck booleans has one getter, isCheckX, and two setters, setCheckX and
     * setIsCheckX, which write the same field. Under JavaBeans naming they expose two property
     * names, checkX and isCheckX, that both land in this one field.
     */
    @Column
    private boolean isCheckGrossProfit;
    @Column
    private boolean isCheckLastSalesPrice;
    @Column
    private boolean isCheckBuyPrice;
    @Column
    private boolean isCheckSalePrice;
    @Column
    private boolean isCheckRetailPrice;

    /**
     * userId and sessionId are the fields LoginService reads directly: compareToUserId matches
     * against userId, and isLogined and getSessionId read sessionId.
     */
    @Column
    private String userId;
    @Column
    private String userName;
    @Column
    private String isCertiName;
    @Column
    private String sessionKey;
    @Column
    private String sessionId;
    @Column
    private String regionId;
    @Column
    private String regionName;
    @Column
    private String subId;
    /**
     * groupID and superManager are boxed Integers and can hold null. Unboxing a null from
     * getGroupID or getSuperManager into an int throws NullPointerException.
     */
    @Column
    private Integer groupID;
    @Column
    private Integer superManager;
    @Column
    private String phoneNumber;
    @Column
    private String beldetorPersonMerchantID;
    /**
     * Boxed Integer, while beldetorPersonMerchantID is a String; the two are kept apart.
     */
    @Column
    private Integer personMerchantID;
    @Column
    private String businessCategory;
    @Column
    private String mobileUrl;
    @Column
    private String userCompanyPosition;
    @Column
    private String userCompanyPositionName;
    @Column
    private String groupLogo;//企业logo
    @Column
    private String portrait;
    @Column
    private String manageUrl;
    /**
     * Unlike the isCheck booleans, isActivity, isCerti and isEnquiryPrice are ints. Their getters
     * therefore use the get prefix, as in getIsActivity, and the bean property keeps the is in its
     * name.
     */
    @Column
    private int isActivity;

    @Column
    private int userStoreManageType;//管理方式

    @Column
    private String userManageRegionID;//管理的区域id

    @Column
    private String userManageSubID;//管理的门店id
    @Column
    private String voip;

    /**
     * userMobile and userEmail are set separately from phoneNumber, and no method copies a value
     * from one field to another.
     */
    @Column
    private String userMobile;
    @Column
    private String userEmail;

    public String getDefSubCityName() {
        return defSubCityName;
    }

    public void setDefSubCityName(String defSubCityName) {
        this.defSubCityName = defSubCityName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * Under JavaBeans naming, isCheckBuyPrice() and this setCheckBuyPrice share the property
     * checkBuyPrice. Writing and then parsing that property therefore restores the flag, while
     * setIsCheckBuyPrice below is a second route into the same field.
     */
    public void setCheckBuyPrice(boolean checkBuyPrice) {
        isCheckBuyPrice = checkBuyPrice;
    }

    public void setCheckSalePrice(boolean checkSalePrice) {
        isCheckSalePrice = checkSalePrice;
    }

    public void setCheckRetailPrice(boolean checkRetailPrice) {
        isCheckRetailPrice = checkRetailPrice;
    }

    public void setCheckGrossProfit(boolean checkGrossProfit) {
        isCheckGrossProfit = checkGrossProfit;
    }

    public void setCheckLastSalesPrice(boolean checkLastSalesPrice) {
        isCheckLastSalesPrice = checkLastSalesPrice;
    }

    public String getDefRegionId() {
        return defRegionId;
    }

    public void setDefRegionId(String defRegionId) {
        this.defRegionId = defRegionId;
    }

    public String getDefRegionName() {
        return defRegionName;
    }

    public void setDefRegionName(String defRegionName) {
        this.defRegionName = defRegionName;
    }

    public String getDefSubId() {
        return defSubId;
    }

    public void setDefSubId(String defSubId) {
        this.defSubId = defSubId;
    }

    public String getDefSubName() {
        return defSubName;
    }

    public void setDefSubName(String defSubName) {
        this.defSubName = defSubName;
    }

    public String getDefSubAddress() {
        return defSubAddress;
    }

    public void setDefSubAddress(String defSubAddress) {
        this.defSubAddress = defSubAddress;
    }

    public String getBrokerLoginUrl() {
        return brokerLoginUrl;
    }

    public void setBrokerLoginUrl(String brokerLoginUrl) {
        this.brokerLoginUrl = brokerLoginUrl;
    }

    /**
     * isCerti is a number and isCertiName a separate String, and setting one never updates the
     * other.
     */
    public int getIsCerti() {
        return isCerti;
    }

    public void setIsCerti(int isCerti) {
        this.isCerti = isCerti;
    }

    public String getIsCertiName() {
        return isCertiName;
    }

    public void setIsCertiName(String isCertiName) {
        this.isCertiName = isCertiName;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }

    public String getBeldetorPersonMerchantID() {
        return beldetorPersonMerchantID;
    }

    public void setBeldetorPersonMerchantID(String beldetorPersonMerchantID) {
        this.beldetorPersonMerchantID = beldetorPersonMerchantID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public Integer getSuperManager() {
        return superManager;
    }

    public void setSuperManager(Integer superManager) {
        this.superManager = superManager;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isCheckBuyPrice() {
        return isCheckBuyPrice;
    }

    public void setIsCheckBuyPrice(boolean isCheckBuyPrice) {
        this.isCheckBuyPrice = isCheckBuyPrice;
    }

    public boolean isCheckSalePrice() {
        return isCheckSalePrice;
    }

    public void setIsCheckSalePrice(boolean isCheckSalePrice) {
        this.isCheckSalePrice = isCheckSalePrice;
    }

    public boolean isCheckRetailPrice() {
        return isCheckRetailPrice;
    }

    public void setIsCheckRetailPrice(boolean isCheckRetailPrice) {
        this.isCheckRetailPrice = isCheckRetailPrice;
    }

    public boolean isCheckGrossProfit() {
        return isCheckGrossProfit;
    }

    public void setIsCheckGrossProfit(boolean isCheckGrossProfit) {
        this.isCheckGrossProfit = isCheckGrossProfit;
    }

    public boolean isCheckLastSalesPrice() {
        return isCheckLastSalesPrice;
    }

    public void setIsCheckLastSalesPrice(boolean isCheckLastSalesPrice) {
        this.isCheckLastSalesPrice = isCheckLastSalesPrice;
    }

    /**
     * Returned as stored, so it is null for an account whose sessionId was never set.
     * LoginService.getSessionId returns the empty string only when no account is stored at all.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public Integer getGroupID() {
        return groupID;
    }

    public void setGroupID(Integer groupID) {
        this.groupID = groupID;
    }

    public Integer getPersonMerchantID() {
        return personMerchantID;
    }

    public void setPersonMerchantID(Integer personMerchantID) {
        this.personMerchantID = personMerchantID;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getUserCompanyPosition() {
        return userCompanyPosition;
    }

    public void setUserCompanyPosition(String userCompanyPosition) {
        this.userCompanyPosition = userCompanyPosition;
    }

    public String getUserCompanyPositionName() {
        return userCompanyPositionName;
    }

    public void setUserCompanyPositionName(String userCompanyPositionName) {
        this.userCompanyPositionName = userCompanyPositionName;
    }

    public int getIsEnquiryPrice() {
        return isEnquiryPrice;
    }

    public void setIsEnquiryPrice(int isEnquiryPrice) {
        this.isEnquiryPrice = isEnquiryPrice;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * userStoreManageType is a plain int stored as given; the class defines no allowed values and
     * checks none.
     */
    public int getUserStoreManageType() {
        return userStoreManageType;
    }

    public void setUserStoreManageType(int userStoreManageType) {
        this.userStoreManageType = userStoreManageType;
    }

    public String getUserManageRegionID() {
        return userManageRegionID;
    }

    public void setUserManageRegionID(String userManageRegionID) {
        this.userManageRegionID = userManageRegionID;
    }

    public String getUserManageSubID() {
        return userManageSubID;
    }

    public void setUserManageSubID(String userManageSubID) {
        this.userManageSubID = userManageSubID;
    }

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }

    public String getManageUrl() {
        return manageUrl;
    }

    public void setManageUrl(String manageUrl) {
        this.manageUrl = manageUrl;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Returns only userName, so any caller that prints or displays an Account this way gets null
     * when no user name was set.
     */
    @Override
    public String toString() {
        return userName;
    }
}
