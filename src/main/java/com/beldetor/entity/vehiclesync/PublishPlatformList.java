/*
 * Describes one publishing platform as a selectable row: its checked state, ID, name, and
 * management and publish addresses. It also holds flags for simulated login, the sales user ID
 * requirement, publish, bind and publish result. It carries both a list of Account entries and a
 * single Account. Every member is a plain field with a getter and setter, so the class creates no
 * link between the list and the single account, or among the flags.
 */
package com.beldetor.entity.vehiclesync;

import com.beldetor.library.entity.Account;

import java.util.List;

/**
 * 发布平台列表
 */
public class PublishPlatformList {
    //选中状态
    private boolean check;
    //发布平台集合
    private List<Account> platformUserModelList;
    //发布平台标识码
    private int publishPlatformInfoID;
    //发布平台名称
    private String platformName;
    //管理地址
    private String manageUrl;
    //是否模拟登陆(1:模拟登录 0:未模拟登录)
    private int isAnalogLogin;
    //是否需求销售人员ID（1:表示需要，否则不需要）
    private int isNeedSalesUserID;
    //发布页面地址
    private String target;
    /**
     * isPublish and isBind have no documented values, and as ints they read 0 until set.
     */
    private int isPublish;
    private int isBind;
    /**
     * Being an int, an unset result reads as 0, which matches the failure code, so a row that was
     * never published looks the same as one that failed.
     */
    private int isPublishSuccess;//发布是否成功 1：成功 0：失败

    /**
     * This single Account is kept apart from platformUserModelList, so setting one does not update
     * the other.
     */
    private Account account;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The getter returns the stored list reference itself, so changes made through it also change
     * this object's list.
     */
    public List<Account> getPlatformUserModelList() {
        return platformUserModelList;
    }

    public void setPlatformUserModelList(List<Account> platformUserModelList) {
        this.platformUserModelList = platformUserModelList;
    }

    public int getPublishPlatformInfoID() {
        return publishPlatformInfoID;
    }

    public void setPublishPlatformInfoID(int publishPlatformInfoID) {
        this.publishPlatformInfoID = publishPlatformInfoID;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getManageUrl() {
        return manageUrl;
    }

    public void setManageUrl(String manageUrl) {
        this.manageUrl = manageUrl;
    }

    public int getIsAnalogLogin() {
        return isAnalogLogin;
    }

    public void setIsAnalogLogin(int isAnalogLogin) {
        this.isAnalogLogin = isAnalogLogin;
    }

    public int getIsNeedSalesUserID() {
        return isNeedSalesUserID;
    }

    public void setIsNeedSalesUserID(int isNeedSalesUserID) {
        this.isNeedSalesUserID = isNeedSalesUserID;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public int getIsPublishSuccess() {
        return isPublishSuccess;
    }

    public void setIsPublishSuccess(int isPublishSuccess) {
        this.isPublishSuccess = isPublishSuccess;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
