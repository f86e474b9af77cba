/*
 * Holds one user's permission and profile data, mapped by the xUtils annotations to the
 * user_permission table on top of EntityBase. Each annotated field is a column reached through a
 * plain getter and setter, and no method here validates or derives values. The two lists, menuList
 * and buttonList, carry no @Column annotation and are never filled from menuPermissions or
 * buttonPermissions inside this class. They hold only what callers put in them, either through the
 * setters or by changing the lists the getters return.
 */
package com.beldetor.entity.common;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限封装类
 * 
 */
@Table(name = "user_permission")
public class TotalPermission extends EntityBase {
	
	@Column
	private String businessCategory;
	@Column
	private String userId;
	/**
	 * Integer rather than int, so a missing value stays null, and unboxing it into an int throws
	 * NullPointerException. personMerchantID and isEnquiryPrice behave the same way.
	 */
	@Column
	private Integer groupID;
	/**
	 * Permission data kept as one string. This class never splits it into menuList, and
	 * buttonPermissions is likewise never split into buttonList.
	 */
	@Column
	private String menuPermissions;
	@Column
	private String buttonPermissions;
	@Column
	private String subId;
	@Column
	private String subName;
	@Column
	private String regionId;
	@Column
	private String regionName;
	@Column
	private String userName;
	/**
	 * This and the other isCheck flags are primitive booleans, so any flag that is never set reads
	 * false rather than null.
	 */
	@Column
	private boolean isCheckBuyPrice;
	@Column
	private boolean isCheckSalePrice;
	@Column
	private String phoneNumber;
	@Column
	private boolean isCheckRetailPrice;
	@Column
	private boolean isCheckGrossProfit;
	@Column
	private boolean isCheckLastSalesPrice;
	@Column
	private Integer personMerchantID;
	@Column
	private String mobileUrl;
	@Column
	private Integer isEnquiryPrice;

	@Column
	private String userCompanyPosition;
	@Column
	private String userCompanyPositionName;
	@Column
	private String groupLogo;
	@Column
	private String portrait;
	@Column
	private String voip;
	@Column
	private String manageUrl;

	/**
	 * Primitive int, so an unset value reads 0. The same holds for userStoreManageType and
	 * superManager.
	 */
	@Column
	private int isActivity;
	@Column
	private String userManageRegionID;
	@Column
	private String userManageSubID;
	@Column
	private int userStoreManageType;
	@Column
	private String userMobile;
	@Column
	private String userEmail;
	//超级管理员
	@Column
	private int superManager;
	private List<String> menuList = new ArrayList<>();
	private List<String> buttonList = new ArrayList<>();



	/**
	 * Returns the live list, not a copy, so adding to the result changes this object's buttonList.
	 */
	public List<String> getButtonList() {
		return buttonList;
	}
	public void setButtonList(List<String> buttonList) {
		this.buttonList = buttonList;
	}
	/**
	 * Like getButtonList, hands out the field itself, so changes made to the returned list persist
	 * in this object.
	 */
	public List<String> getMenuList() {
		return menuList;
	}
	public void setMenuList(List<String> menuList) {
		this.menuList = menuList;
	}
	/**
	 * Returns the raw int. This class gives its values no meaning, and a new instance holds 0.
	 */
	public int getSuperManager() {
		return superManager;
	}
	public void setSuperManager(int superManager) {
		this.superManager = superManager;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getMenuPermissions() {
		return menuPermissions;
	}
	public void setMenuPermissions(String menuPermissions) {
		this.menuPermissions = menuPermissions;
	}
	public String getButtonPermissions() {
		return buttonPermissions;
	}
	public void setButtonPermissions(String buttonPermissions) {
		this.buttonPermissions = buttonPermissions;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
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
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	/**
	 * The getter name matches the field, while the setter adds Is (setIsCheckBuyPrice). The same
	 * pattern holds for every other isCheck flag, so code that looks up accessors by name must use
	 * both forms.
	 */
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
	public Integer getGroupID() {
		return groupID;
	}
	public void setGroupID(Integer groupID) {
		this.groupID = groupID;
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
	
	/**
	 * Returns an Integer, not a boolean, despite the is prefix, and the result may be null.
	 */
	public Integer getIsEnquiryPrice() {
		return isEnquiryPrice;
	}

	public void setIsEnquiryPrice(Integer isEnquiryPrice) {
		this.isEnquiryPrice = isEnquiryPrice;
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

	public int getUserStoreManageType() {
		return userStoreManageType;
	}

	public void setUserStoreManageType(int userStoreManageType) {
		this.userStoreManageType = userStoreManageType;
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
}
