/*
 * Carries one person's account, contact, region, approval and audit details as a flat bean whose
 * getters and setters copy values in and out unchanged. Fields and accessors are declared in mixed
 * order rather than grouped. Several values are held twice in different forms, such as codes
 * beside their display names, and nothing in the class keeps such pairs in step. Whoever fills the
 * object must set both sides of a pair.
 */
package com.beldetor.entity.treasure;

/** 个人信息实体
 * */
public class PersonData {


	/**
	 * This and the other numeric fields are Integer rather than int, so each reads as null until
	 * set, and unboxing a null into an int throws NullPointerException.
	 */
	private Integer personMerchantId;
	
	private Integer groupId;
	
	private Integer dealerId;

	/**
	 * This string is independent of businessCategoryType, which is declared near the end of the
	 * class; setting one leaves the other unchanged.
	 */
	private String businessCategory;
	
	// 用户名(呢称)
	private String userName;
	
	// 密码
	private String userPassword;
		
	// 手机号码
	private String userPhone;
	
	// 邮件
	private String userEmailAddr;
	
	private String fldIDNum;
	
	// 地址
	private String fldAddress;
	
	// 联系人
	private String fldContact;
	
	// 性别
	private Integer fldSex;
	
	//最后一次登录IP
	private String fldLastLoginIP;
	
	// 城市ID
	private String regionId;
	
	// 电话号码
	private String fldPhone;
	
	private String fldAreaID;
	
	/**
	 * This is the text counterpart of the numeric fldSex, but it is not derived from it, so both
	 * must be set for them to agree.
	 */
	private String sexName;
	
	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}


	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	/**
	 * The area and province names sit beside the ID fields fldAreaID and provinceID, and the class
	 * never looks one up from the other.
	 */
	private String areaName;
	
	private String provinceName;
	
	private String provinceID;
	
	
	public Integer getDealerId() {
		return dealerId;
	}

	public void setDealerId(Integer dealerId) {
		this.dealerId = dealerId;
	}

	/**
	 * This is a free-form string, and the class defines no set of allowed login type values.
	 */
	private String loginType;
	
	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	/**
	 * The Integer flag is stored exactly as given, with no limit on its range.
	 */
	private Integer fldIsApproved;
	
	// 最后登录时间
	private String lastLoginTime;
	
    /**
     * The documented values are 1 and 0, but the setter accepts any Integer, including null, so
     * readers should not assume that only those two appear.
     */
    private  Integer lockStatus;//锁定状态(1)锁定 (0)正常(默认)
    
    /**
     * Like createTime and lastLoginTime, this time is held as a String whose format is never
     * checked. Comparing two such times as strings orders them correctly only if every value uses
     * the same fixed-width layout.
     */
    private  String updateTime;//更新时间
	
	/**
	 * User IDs here are strings, while personMerchantId, groupId and dealerId are Integers, so
	 * matching one against the other needs a conversion.
	 */
	private  String updateUserId;//更新用户ID
	
	private  String createTime;//创建时间
	
	private  String createUserId;//创建人
	
	private  String loginUserName;//登陆人
	
	/**
	 * The setter stores any Integer unchanged, so null and values other than 1 and 0 pass through.
	 */
	private Integer fldIsAllRegions;//是否属于多区域，1-是，否-0

	public String getFldAreaID() {
		return fldAreaID;
	}

	public void setFldAreaID(String fldAreaID) {
		this.fldAreaID = fldAreaID;
	}

	public Integer getFldIsAllRegions() {
		return fldIsAllRegions;
	}

	public void setFldIsAllRegions(Integer fldIsAllRegions) {
		this.fldIsAllRegions = fldIsAllRegions;
	}

	/**
	 * This Integer flag has no documented values, so check it for null before treating it as true
	 * or false.
	 */
	private Integer canBid;//是否具有竞价权限
	
	public Integer getCanBid() {
		return canBid;
	}

	public void setCanBid(Integer canBid) {
		this.canBid = canBid;
	}
	
	public String getLoginUserName() {
		return loginUserName;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}
	
	public String getCreateTime() {
		return createTime;
	}

    public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
 
    public String getCreateUserId() {
		return createUserId;
	}

    public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	
	
    public String getUpdateTime() {
		return updateTime;
	}
 
    public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
 
    public String getUpdateUserId() {
		return updateUserId;
	}
 
    public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
	
	
	public Integer getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(Integer lockStatus) {
		this.lockStatus = lockStatus;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	
	public String getBusinessCategory() {
		return businessCategory;
	}

	public void setBusinessCategory(String businessCategory) {
		this.businessCategory = businessCategory;
	}
	
	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

		
    public Integer getPersonMerchantId() {
		return personMerchantId;
	}

	public void setPersonMerchantId(Integer personMerchantId) {
		this.personMerchantId = personMerchantId;
	}
	 
    
    public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
  
    public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
   
    
    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmailAddr() {
		return userEmailAddr;
	}

	public void setUserEmailAddr(String userEmailAddr) {
		this.userEmailAddr = userEmailAddr;
	}
    
	public String getFldIDNum() {
		return fldIDNum;
	}

	public void setFldIDNum(String fldIDNum) {
		this.fldIDNum = fldIDNum;
	}
	
	 public String getFldAddress() {
	        return fldAddress;
	    }

	 public void setFldAddress(String fldAddress) {
	        this.fldAddress = fldAddress;
	    }
	 
	 
    public String getFldContact() {
        return fldContact;
    }

    public void setFldContact(String fldContact) {
        this.fldContact = fldContact;
    }
    
    public Integer getFldSex() {
        return fldSex;
    }

    public void setFldSex(Integer fldSex) {
        this.fldSex = fldSex;
    }
  
    public String getFldLastLoginIP() {
		return fldLastLoginIP;
	}

	public void setFldLastLoginIP(String fldLastLoginIP) {
		this.fldLastLoginIP = fldLastLoginIP;
	}
    
	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
    
	/**
	 * This returns fldPhone, a field separate from userPhone; the two are set and read
	 * independently.
	 */
	public String getFldPhone() {
        return this.fldPhone;
    }

    public void setFldPhone(String fldPhone) {
        this.fldPhone = fldPhone;
    }

    public Integer getFldIsApproved() {
        return fldIsApproved;
    }

    public void setFldIsApproved(Integer fldIsApproved) {
        this.fldIsApproved = fldIsApproved;
    }
	
    private String businessCategoryType;

    public String getBusinessCategoryType() {
        return businessCategoryType;
    }

    public void setBusinessCategoryType(String businessCategoryType) {
        this.businessCategoryType = businessCategoryType;
    }
   
	
}
