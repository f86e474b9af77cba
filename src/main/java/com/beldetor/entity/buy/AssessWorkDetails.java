/*
 * Holds one assessment work order's vehicle record: identity and model codes, key dates,
 * certificate data, business, use and ownership types, per-section status codes, location,
 * customer lead and source details, colours and two price figures. Coded values mostly come as an
 * id field plus a separate display-name field, and nothing keeps such a pair in step. There is no
 * logic: each setter overwrites one field with no check and each getter returns it as stored, so a
 * partly filled object is normal and callers must handle nulls in the boxed and String fields.
 */
package com.beldetor.entity.buy;

/**
 * 由carassess.carassessdetails连带查询而来的实体
 */
public class AssessWorkDetails {
	
	/**
	 * taskID is a primitive int, so an object whose id was never set reports 0, not null; the
	 * Integer fields that follow report null instead.
	 */
	private int taskID; //工单编号
	private String plate;//车牌
	/**
	 * Boxed like most numeric fields here, so the value may be null and auto-unboxing it into an
	 * int throws NullPointerException.
	 */
	private Integer fld_ND; // 年度
	private String vin;  //vin号
	/**
	 * brandID, seriesID, catalogID and modelID each pair with a name field; setting an id leaves
	 * its name unchanged, so both must be filled from the same source to agree.
	 */
	private Integer brandID; //品牌编号
	private String brandName2;//品牌名称
	private Integer seriesID;//车系编号
	private String seriesName2;//车系名称
	private Integer catalogID;//车型编号
	private String vehicleModel;//车型名称
	private Integer modelID;//车款编号
	private String modelName2;//商品车名称
	/**
	 * Every date in this class is a String kept in whatever format the setter receives; nothing
	 * here parses, compares or checks it, so ordering two dates by text only works if both share
	 * one fixed-width format such as yyyy-MM-dd.
	 */
	private String prodDate;//出厂日期
	private String plateFirstDate;//上牌日期
	private Integer emissionStdID;//排放标准
	private String emissionStdName;//排放标准
	private String expiredNJ;//年检到期日
	private String expiredBX;//保险到期日
	/**
	 * carTax holds a whole number, unlike the Float price fields further down, so no fraction can
	 * be carried in it.
	 */
	private Integer carTax;//车船税
	private String mandatoryScrappingDate;//强制报废日期
	/**
	 * certificateStatus and certificateStatusName are set separately, so a record can carry a code
	 * with a null name or the reverse.
	 */
	private Integer certificateStatus;//证书状态
	private String certificateStatusName;//证书状态名称
	/**
	 * The three certificate fields are Strings, not booleans, so any yes/no reading depends on the
	 * text set into them.
	 */
	private String originalCertificate;//原始登记证
	private String duplicateCertificate; //补发登记证
	private String duplicateBackCertificate;//补发登记证(已背锁)
	/**
	 * Stored as text with a separate display-name field below; neither is derived from the other
	 * here.
	 */
	private String releaseProductionCertificateLog; //是否有生产企业调取进口车底册
	private String releaseProductionCertificateLogName; //是否有生产企业调取进口车底册名称
	private String engineNumber; //引擎号
	/**
	 * Only carBusType has a name counterpart; carUseType and carOwnersType are carried as codes
	 * alone.
	 */
	private Integer carBusType; //车辆业务类型 
	private String carBusTypeName;//车辆业务类型名称
	private Integer carUseType; // 车辆使用类型
	private Integer carOwnersType; // 车辆所有权属类型
	/**
	 * These progress codes are nullable Integers, except baseInfoStatus, a primitive int that
	 * reads 0 when unset, so only baseInfoStatus can never be null.
	 */
	private Integer faceStatus;//车脸状态
	private Integer wearStatus;//车损状态
	private Integer asseStatus; //拍照工单状态
	private Integer carDescStatus; //车辆缺陷版本
	private int baseInfoStatus;//基本信息状态
	private Integer carCFGInfoStatus;//车辆配置信息状态
	private Integer imageInfoStatus;//图片信息状态
	/**
	 * fdStatus, odStatus, idStatus and localStart are nullable Integers passed through unchanged,
	 * with no range check on set.
	 */
	private Integer fdStatus;
	private Integer odStatus;
	private Integer idStatus;
	private Integer localStart;
	private String remark;//备注
	/**
	 * Location ids are Strings, not numbers, each paired with a separately set name field.
	 */
	private String provinceID;//省份编号
	private String province_Name;//省份名称
	private String areaID;//城市ID
	private String area_Name;//城市
	private Integer runMiles;//行驶公里
	/**
	 * carModelConfigType is a primitive int with no name field, so an unset object reports 0.
	 */
	private int carModelConfigType;
	
	
	/**
	 * Accessors do not follow field order; each getter returns its field as stored and each setter
	 * replaces it with no check.
	 */
	public int getCarModelConfigType() {
		return carModelConfigType;
	}
	public void setCarModelConfigType(int carModelConfigType) {
		this.carModelConfigType = carModelConfigType;
	}
	public String getEngineNumber() {
		return engineNumber;
	}
	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}
	public String getCertificateStatusName() {
		return certificateStatusName;
	}
	public void setCertificateStatusName(String certificateStatusName) {
		this.certificateStatusName = certificateStatusName;
	}
	public String getCarBusTypeName() {
		return carBusTypeName;
	}
	public void setCarBusTypeName(String carBusTypeName) {
		this.carBusTypeName = carBusTypeName;
	}
	/**
	 * creator and creatorName are declared between methods; Java allows fields anywhere in a class
	 * body, and since none here has an initializer, their placement changes nothing at runtime.
	 */
	private String creator;
	private String creatorName;
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getCreatorName() {
		return creatorName;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
	
	/**
	 * getIsxgcs reads a field declared further down, which Java permits; with no setter call it
	 * returns 0.
	 */
	public int getIsxgcs() {
		return isxgcs;
	}
	public void setIsxgcs(int isxgcs) {
		this.isxgcs = isxgcs;
	}
	public String getIsxgcsName() {
		return isxgcsName;
	}
	public void setIsxgcsName(String isxgcsName) {
		this.isxgcsName = isxgcsName;
	}
	/**
	 * isxgcs is a primitive int code and isxgcsName its separately set text, so a fresh object
	 * holds 0 with a null name.
	 */
	private int isxgcs;
	private String isxgcsName;

	public Integer getRunMiles() {
		return runMiles;
	}
	public void setRunMiles(Integer runMiles) {
		this.runMiles = runMiles;
	}
	/**
	 * cszdj and raiseCarPrices are single-precision Float objects: null until set, and only close
	 * to decimal amounts, e.g. 123456.78 is held as 123456.78125.
	 */
	public Float getCszdj() {
		return cszdj;
	}
	public void setCszdj(Float cszdj) {
		this.cszdj = cszdj;
	}
	public Float getRaiseCarPrices() {
		return raiseCarPrices;
	}
	public void setRaiseCarPrices(Float raiseCarPrices) {
		this.raiseCarPrices = raiseCarPrices;
	}
	public Integer getCarTax() {
		return carTax;
	}
	public void setCarTax(Integer carTax) {
		this.carTax = carTax;
	}

	/**
	 * carType, color and chairColorId each pair with a name field; color and chairColorId are
	 * Integers while carType is a String, so comparing codes across them needs a conversion.
	 */
	private String carType; //车身型式
	private String carType_Name;//车身型态
	private Integer color; //颜色
	private String color_Name;//颜色
	private String models;//车款
	private Integer chairColorId;//内饰颜色
	private String chairColor_Name;//内饰颜色名称
	private Integer other ; //其它经济实用版
	private String assessDate;//评估日期
	private String insurance;//  保险截止日
	private Float cszdj;//初始指定价
	private Float raiseCarPrices;//囤车加价金额
	/**
	 * Lead fields are plain Strings; clueProvideRoleId pairs with clueProvideRoleName, while
	 * clueSunbmitUser has no name counterpart.
	 */
	private String clueSunbmitUser;//留资信息提交人
	private String clueProvideRoleId;//留资信息提供渠道
	private String clueProvideRoleName;//留资信息提供渠道
	private String regional;//区域
	private String regional_Name;//区域
	private String store;//门店
	private String store_Name;//门店名称
	/**
	 * customer and tel are free text with no format or length check here, so a phone number is
	 * stored exactly as given.
	 */
	private String customer;//客户姓名
	private String tel;//手机号码
	private String intention;//车辆估价需求
	/**
	 * source pairs with sourceName and networkSources with sourceDesc; each pair is set field by
	 * field.
	 */
	private String source;//来源ID
	private String sourceName;//来源名字
	private String networkSources;//网络来源
	private String sourceDesc;//网络来源明细
	/**
	 * assistCarColor is a String code, while color above is an Integer, so the two colour codes
	 * are not directly comparable.
	 */
	private String assistCarColor;//辅助识别车色
	private String assistCarColorName;//辅助识别车色
	/**
	 * stopwatchIsChanage is a primitive int, so unset it reads 0, while stopwatchIsChanageName
	 * stays null until set.
	 */
	private int stopwatchIsChanage;//表速是否被修改
	private String stopwatchIsChanageName;//表速是否被修改
	/**
	 * assessInfoStatus is a String, unlike the Integer status fields above, so a check against a
	 * numeric code must parse it or compare text.
	 */
	private String assessInfoStatus;//评估状态
	/**
	 * isCreateTestReport and transferChangeCount are nullable Integers; reading an unset one into
	 * an int throws NullPointerException.
	 */
	private Integer isCreateTestReport;//是否创建检测报告
	private Integer transferChangeCount;//过户次数
	public String getAssessInfoStatus() {
		return assessInfoStatus;
	}
	public void setAssessInfoStatus(String assessInfoStatus) {
		this.assessInfoStatus = assessInfoStatus;
	}
	public Integer getIsCreateTestReport() {
		return isCreateTestReport;
	}
	public void setIsCreateTestReport(Integer isCreateTestReport) {
		this.isCreateTestReport = isCreateTestReport;
	}
	/**
	 * Unlike the status getters around it, this one returns a primitive and so never returns null.
	 */
	public int getBaseInfoStatus() {
		return baseInfoStatus;
	}
	public void setBaseInfoStatus(int baseInfoStatus) {
		this.baseInfoStatus = baseInfoStatus;
	}
	public Integer getCarCFGInfoStatus() {
		return carCFGInfoStatus;
	}
	public void setCarCFGInfoStatus(Integer carCFGInfoStatus) {
		this.carCFGInfoStatus = carCFGInfoStatus;
	}
	public Integer getImageInfoStatus() {
		return imageInfoStatus;
	}
	public void setImageInfoStatus(Integer imageInfoStatus) {
		this.imageInfoStatus = imageInfoStatus;
	}
	public Integer getFdStatus() {
		return fdStatus;
	}
	public void setFdStatus(Integer fdStatus) {
		this.fdStatus = fdStatus;
	}
	public Integer getOdStatus() {
		return odStatus;
	}
	public void setOdStatus(Integer odStatus) {
		this.odStatus = odStatus;
	}
	public Integer getIdStatus() {
		return idStatus;
	}
	public void setIdStatus(Integer idStatus) {
		this.idStatus = idStatus;
	}
	public Integer getLocalStart() {
		return localStart;
	}
	public void setLocalStart(Integer localStart) {
		this.localStart = localStart;
	}
	
	
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Integer getChairColorId() {
		return chairColorId;
	}
	public void setChairColorId(Integer chairColorId) {
		this.chairColorId = chairColorId;
	}
	public String getChairColor_Name() {
		return chairColor_Name;
	}
	public void setChairColor_Name(String chairColor_Name) {
		this.chairColor_Name = chairColor_Name;
	}
	public String getAssistCarColor() {
		return assistCarColor;
	}
	public void setAssistCarColor(String assistCarColor) {
		this.assistCarColor = assistCarColor;
	}
	public String getAssistCarColorName() {
		return assistCarColorName;
	}
	public void setAssistCarColorName(String assistCarColorName) {
		this.assistCarColorName = assistCarColorName;
	}
	public int getStopwatchIsChanage() {
		return stopwatchIsChanage;
	}
	public void setStopwatchIsChanage(int stopwatchIsChanage) {
		this.stopwatchIsChanage = stopwatchIsChanage;
	}
	public String getStopwatchIsChanageName() {
		return stopwatchIsChanageName;
	}
	public void setStopwatchIsChanageName(String stopwatchIsChanageName) {
		this.stopwatchIsChanageName = stopwatchIsChanageName;
	}
	public int getTaskID() {
		return taskID;
	}
	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}
	public String getOriginalCertificate() {
		return originalCertificate;
	}
	public void setOriginalCertificate(String originalCertificate) {
		this.originalCertificate = originalCertificate;
	}
	public String getDuplicateCertificate() {
		return duplicateCertificate;
	}
	public void setDuplicateCertificate(String duplicateCertificate) {
		this.duplicateCertificate = duplicateCertificate;
	}
	public String getDuplicateBackCertificate() {
		return duplicateBackCertificate;
	}
	public void setDuplicateBackCertificate(String duplicateBackCertificate) {
		this.duplicateBackCertificate = duplicateBackCertificate;
	}
	/**
	 * Changing source leaves sourceName holding its old text, since the two setters are
	 * independent.
	 */
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getNetworkSources() {
		return networkSources;
	}
	public void setNetworkSources(String networkSources) {
		this.networkSources = networkSources;
	}
	public String getSourceDesc() {
		return sourceDesc;
	}
	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}
	public String getRegional() {
		return regional;
	}
	public void setRegional(String regional) {
		this.regional = regional;
	}
	public String getRegional_Name() {
		return regional_Name;
	}
	public void setRegional_Name(String regional_Name) {
		this.regional_Name = regional_Name;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getStore_Name() {
		return store_Name;
	}
	public void setStore_Name(String store_Name) {
		this.store_Name = store_Name;
	}
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	/**
	 * tel is returned exactly as set; no formatting or masking is applied here.
	 */
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getIntention() {
		return intention;
	}
	public void setIntention(String intention) {
		this.intention = intention;
	}
	public String getClueSunbmitUser() {
		return clueSunbmitUser;
	}
	public void setClueSunbmitUser(String clueSunbmitUser) {
		this.clueSunbmitUser = clueSunbmitUser;
	}
	public String getClueProvideRoleId() {
		return clueProvideRoleId;
	}
	public void setClueProvideRoleId(String clueProvideRoleId) {
		this.clueProvideRoleId = clueProvideRoleId;
	}
	public String getClueProvideRoleName() {
		return clueProvideRoleName;
	}
	public void setClueProvideRoleName(String clueProvideRoleName) {
		this.clueProvideRoleName = clueProvideRoleName;
	}
	
	/**
	 * plate and vin are separate Strings with no link or check between them.
	 */
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public String getProvinceID() {
		return provinceID;
	}
	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}
	public String getProvince_Name() {
		return province_Name;
	}
	public void setProvince_Name(String province_Name) {
		this.province_Name = province_Name;
	}
	public String getAreaID() {
		return areaID;
	}
	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}
	public String getArea_Name() {
		return area_Name;
	}
	public void setArea_Name(String area_Name) {
		this.area_Name = area_Name;
	}
	/**
	 * These type getters return null for an unset code, so a switch on the unboxed value would
	 * throw NullPointerException.
	 */
	public Integer getCarUseType() {
		return carUseType;
	}
	public void setCarUseType(Integer carUseType) {
		this.carUseType = carUseType;
	}
	public Integer getCarBusType() {
		return carBusType;
	}
	public void setCarBusType(Integer carBusType) {
		this.carBusType = carBusType;
	}
	public Integer getCarOwnersType() {
		return carOwnersType;
	}
	public void setCarOwnersType(Integer carOwnersType) {
		this.carOwnersType = carOwnersType;
	}
	public String getVehicleModel() {
		return vehicleModel;
	}
	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}
	public String getPlateFirstDate() {
		return plateFirstDate;
	}
	public void setPlateFirstDate(String plateFirstDate) {
		this.plateFirstDate = plateFirstDate;
	}
	public String getProdDate() {
		return prodDate;
	}
	public void setProdDate(String prodDate) {
		this.prodDate = prodDate;
	}
	/**
	 * emissionStdID and emissionStdName are set separately and may disagree.
	 */
	public Integer getEmissionStdID() {
		return emissionStdID;
	}
	public void setEmissionStdID(Integer emissionStdID) {
		this.emissionStdID = emissionStdID;
	}
	public String getEmissionStdName() {
		return emissionStdName;
	}
	public void setEmissionStdName(String emissionStdName) {
		this.emissionStdName = emissionStdName;
	}
	public String getExpiredNJ() {
		return expiredNJ;
	}
	public void setExpiredNJ(String expiredNJ) {
		this.expiredNJ = expiredNJ;
	}
	public String getExpiredBX() {
		return expiredBX;
	}
	public void setExpiredBX(String expiredBX) {
		this.expiredBX = expiredBX;
	}
	
	/**
	 * assessDate, insurance, expiredNJ and expiredBX are independent Strings; setting one leaves
	 * the others unchanged.
	 */
	public String getAssessDate() {
		return assessDate;
	}
	public void setAssessDate(String assessDate) {
		this.assessDate = assessDate;
	}
	public String getInsurance() {
		return insurance;
	}
	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}
	/**
	 * mandatoryScrappingDate is text too, so working out time remaining requires parsing it first.
	 */
	public String getMandatoryScrappingDate() {
		return mandatoryScrappingDate;
	}
	public void setMandatoryScrappingDate(String mandatoryScrappingDate) {
		this.mandatoryScrappingDate = mandatoryScrappingDate;
	}
	public Integer getCertificateStatus() {
		return certificateStatus;
	}
	public void setCertificateStatus(Integer certificateStatus) {
		this.certificateStatus = certificateStatus;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public Integer getBrandID() {
		return brandID;
	}
	public void setBrandID(Integer brandID) {
		this.brandID = brandID;
	}
	public Integer getSeriesID() {
		return seriesID;
	}
	public void setSeriesID(Integer seriesID) {
		this.seriesID = seriesID;
	}
	public Integer getCatalogID() {
		return catalogID;
	}
	public void setCatalogID(Integer catalogID) {
		this.catalogID = catalogID;
	}
	public Integer getModelID() {
		return modelID;
	}
	public void setModelID(Integer modelID) {
		this.modelID = modelID;
	}
	public Integer getFld_ND() {
		return fld_ND;
	}
	public void setFld_ND(Integer fld_ND) {
		this.fld_ND = fld_ND;
	}
	public Integer getOther() {
		return other;
	}
	public void setOther(Integer other) {
		this.other = other;
	}
	/**
	 * Name getters return whatever text was set, independent of the matching id fields.
	 */
	public String getBrandName2() {
		return brandName2;
	}
	public void setBrandName2(String brandName2) {
		this.brandName2 = brandName2;
	}
	public String getSeriesName2() {
		return seriesName2;
	}
	public void setSeriesName2(String seriesName2) {
		this.seriesName2 = seriesName2;
	}
	public String getModelName2() {
		return modelName2;
	}
	public void setModelName2(String modelName2) {
		this.modelName2 = modelName2;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarType_Name() {
		return carType_Name;
	}
	public void setCarType_Name(String carType_Name) {
		this.carType_Name = carType_Name;
	}
	/**
	 * color is an Integer code and color_Name its text, so a null code alongside a filled name is
	 * possible.
	 */
	public Integer getColor() {
		return color;
	}
	public void setColor(Integer color) {
		this.color = color;
	}
	public String getColor_Name() {
		return color_Name;
	}
	public void setColor_Name(String color_Name) {
		this.color_Name = color_Name;
	}
	public String getModels() {
		return models;
	}
	public void setModels(String models) {
		this.models = models;
	}
	/**
	 * Status getters return null for any code never set, and comparing two returned Integers with
	 * == checks identity, which only matches values reliably inside the cached range -128 to 127.
	 */
	public Integer getFaceStatus() {
		return faceStatus;
	}
	public void setFaceStatus(Integer faceStatus) {
		this.faceStatus = faceStatus;
	}
	public Integer getWearStatus() {
		return wearStatus;
	}
	public void setWearStatus(Integer wearStatus) {
		this.wearStatus = wearStatus;
	}
	public Integer getAsseStatus() {
		return asseStatus;
	}
	public void setAsseStatus(Integer asseStatus) {
		this.asseStatus = asseStatus;
	}
	public Integer getCarDescStatus() {
		return carDescStatus;
	}
	public void setCarDescStatus(Integer carDescStatus) {
		this.carDescStatus = carDescStatus;
	}
	
	public String getReleaseProductionCertificateLog() {
		return releaseProductionCertificateLog;
	}
	public void setReleaseProductionCertificateLog(String releaseProductionCertificateLog) {
		this.releaseProductionCertificateLog = releaseProductionCertificateLog;
	}
	
	/**
	 * transferChangeCount is null when unset, which differs from a stored count of 0.
	 */
	public Integer getTransferChangeCount() {
		return transferChangeCount;
	}
	public void setTransferChangeCount(Integer transferChangeCount) {
		this.transferChangeCount = transferChangeCount;
	}
	/**
	 * releaseProductionCertificateLogName is set independently of releaseProductionCertificateLog,
	 * so both must be written to stay consistent.
	 */
	public String getReleaseProductionCertificateLogName() {
		return releaseProductionCertificateLogName;
	}
	public void setReleaseProductionCertificateLogName(String releaseProductionCertificateLogName) {
		this.releaseProductionCertificateLogName = releaseProductionCertificateLogName;
	}
	
}
