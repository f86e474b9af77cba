/*
 * Gathers a vehicle's record into one flat mutable bean of String fields plus a few ints, with a
 * getter and setter per field that stores or returns the value unchanged. There is no constructor
 * logic, validation, parsing or cross-field syncing, so related fields such as a name and its id
 * only agree when every caller sets both. Dates, counts and amounts are all held as text, which
 * leaves parsing and formatting to whoever reads them. The class overrides neither equals nor
 * hashCode, so two instances holding equal data still compare unequal.
 */
package com.beldetor.entity.car;

/**
 * 车辆基本信息
 */
public class CarBasic {

    /**
     * rllx, like the other short lowercase names in this class, is kept exactly as spelled; its
     * accessors derive from it, so renaming the field means renaming getRllx and setRllx too.
     */
    private String rllx;
    /**
     * subName, subRegionId, subId and subRegionName are two id/name pairs stored as separate
     * strings; changing an id never refreshes its name, so update both in the same step.
     */
    private String subName;
    private String subRegionId;
    private String subId;
    private String subRegionName;
    /**
     * purchaseType, purchaseTypeTwo and purchaseTypeTwoName are three independent strings; only
     * purchaseTypeTwo has a name companion, and nothing links it to purchaseType.
     */
    private String purchaseType;
    private String purchaseTypeTwo;
    private String purchaseTypeTwoName;
    /**
     * replacOtherType is the only int in the replac group; it starts at 0, while every other
     * replac field is a String that starts as null.
     */
    private int replacOtherType;
    private String replacBrandName;
    /**
     * In the replac group the ids and replacYear are Strings, unlike the int brandId, seriesId and
     * modelId of the main group, so copying between the groups needs Integer.parseInt or
     * String.valueOf; parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String replacCatalogId;
    private String replacSeriesName;
    private String replacYear;
    private String replacModelName;
    private String replacBrandId;
    private String replacSeriesId;
    private String replacModelId;
    private String replacCarType;
    /**
     * replacSubsidy is a String; any arithmetic on it requires parsing by the caller.
     */
    private String replacSubsidy;
    /**
     * plate, provinceName, cityName, provinceId, cityId and isxgcs share their shape with
     * PlateBelongPlace, whose codes are named provinceCode and cityCode, so copying one into the
     * other has to map those names by hand.
     */
    private String plate;
    private String provinceName;
    private String cityName;
    private String provinceId;
    private String cityId;
    private String isxgcs;
    /**
     * useType is a free string with no allowed-value check.
     */
    private String useType;
    /**
     * busTypeName and busType are a name/code pair that are set independently, so either can be
     * null while the other is filled.
     */
    private String busTypeName;
    private String busType;
    /**
     * mandatoryScrappingDate, expiredNJ, expiredBX and businessInsuranceDate are stored as
     * strings, so comparing them with each other or with the current date needs parsing in a known
     * format first.
     */
    private String mandatoryScrappingDate;
    private String ownersType;
    /**
     * emissionStdId is a String id with no companion name field in this class, unlike colorId or
     * chairColorId.
     */
    private String emissionStdId;
    private String gzs;
    /**
     * certificateStatus, certificateRecord, certificateRecordName and certificateRecord_NumName
     * are independent strings; the underscore in the last one carries into
     * getCertificateRecord_NumName and setCertificateRecord_NumName, which any name-based mapping
     * must match.
     */
    private String certificateStatus;
    private String certificateRecord;
    private String certificateRecordName;
    private String certificateRecord_NumName;
    private String expiredNJ;
    private String expiredBX;
    private String businessInsuranceDate;
    /**
     * fldIllegal_score and fldIllegal_money are text, not numbers, so a total across vehicles
     * needs parsing; for example, "3" + "6" as strings concatenates to "36" rather than summing to
     * 9.
     */
    private String fldIllegal_score;
    private String fldIllegal_money;
    /**
     * buyDate and buyMan have counterparts fldBuyDate and fldBuyMan in TransferList, which also
     * carries a Double fldBuyPrice that this class has no field for.
     */
    private String buyDate;
    private String buyMan;
    /**
     * warehouseName, wareRegionId, wareHouseId and wareRegionName are two id/name pairs; the
     * casing differs between warehouseName and wareHouseId, and the accessor names follow that
     * casing exactly.
     */
    private String warehouseName;
    private String wareRegionId;
    private String wareHouseId;
    private String wareRegionName;
    /**
     * contactMobile and the owner fields are plain strings with no format check, so phone numbers
     * keep whatever spacing or prefix the caller supplied.
     */
    private String contactMobile;
    private String ownerName;
    private String ownerMobile;
    private String ownerTel;
    private String ownerAddress;
    /**
     * clueProvideRoleName and clueProvideRoleId form an id/name pair; clueSunbmitUser has the same
     * spelling as the field of that name in CluesDistributed, so values map across by identical
     * property names.
     */
    private String clueProvideRoleName;
    private String clueProvideRoleId;
    private String clueSunbmitUser;
    /**
     * carTypeId through assemblyPlant are kept as strings; numeric-looking ones such as
     * displacement, equipmentWeight or doorNumber must be parsed before comparison, since string
     * comparison puts "10" before "9".
     */
    private String carTypeId;
    private String bsx;
    private String displacement;
    private String equipmentWeight;
    private String bodyStyle;
    private String doorNumber;
    /**
     * engineType, fdjgl, cylinderForm, engineCylinderNumber, engineJetType and powerSpeed each
     * have their own accessor pair and are never derived from one another.
     */
    private String engineType;
    private String fdjgl;
    private String cylinderForm;
    private String engineCylinderNumber;
    private String engineJetType;
    private String powerSpeed;
    /**
     * fuelType, transmissionType, gearBox and driveForm are stored independently; nothing here
     * checks that a transmissionType value and a gearBox value agree.
     */
    private String fuelType;
    private String transmissionType;
    private String gearBox;
    private String driveForm;
    private String airBag;
    private String assemblyPlant;
    /**
     * onTheWayStatus is a String rather than a boolean, so callers compare it as text against
     * whatever values they expect.
     */
    private String onTheWayStatus;
    /**
     * vin is stored as given, with no length, character or case normalisation.
     */
    private String vin;
    /**
     * brandName, seriesName and modelName sit beside the int ids brandId, seriesId and modelId; a
     * fresh instance returns null for the names and 0 for the ids, so an id of 0 means nothing was
     * set.
     */
    private String brandName;
    private String seriesName;
    private String modelName;
    /**
     * otherType is an int defaulting to 0, with otherBrand, otherSeries and otherModel as strings
     * beside it; this class never clears those strings when otherType changes, so old values
     * persist until set again.
     */
    private int otherType;
    private String otherBrand;
    /**
     * catalogId is a String while brandId, seriesId and modelId are ints; CluesDistributed spells
     * it catalogID, so its getCatalogID does not match getCatalogId by name.
     */
    private String catalogId;
    private String otherSeries;
    /**
     * year is a String here but an int in CluesDistributed; converting needs Integer.parseInt,
     * which throws NumberFormatException on null or non-numeric text.
     */
    private String year;
    private String otherModel;
    private int brandId;
    private int seriesId;
    private int modelId;
    /**
     * clxh and fdjh are strings kept as spelled; their accessors getClxh, getFdjh, setClxh and
     * setFdjh capitalise only the first letter.
     */
    private String clxh;
    private String fdjh;
    /**
     * plateFirstDate and prodDate are date strings with no parsing, so the class itself cannot
     * tell which one comes first.
     */
    private String plateFirstDate;
    /**
     * km is a String, so arithmetic on it requires parsing; stopwatchIsChanage is likewise text,
     * and its accessors keep that exact spelling.
     */
    private String km;
    private String stopwatchIsChanage;
    private String prodDate;
    /**
     * colorName/colorId, assistCarColor/assistCarColorName and chairColorIdName/chairColorId are
     * three pairs set independently; changing one side leaves the other unchanged until its own
     * setter runs.
     */
    private String colorName;
    private String colorId;
    private String assistCarColor;
    private String assistCarColorName;
    /**
     * color_Change is a String, and its underscore appears in getColor_Change and setColor_Change
     * as well.
     */
    private String color_Change;
    private String chairColorIdName;
    private String chairColorId;
    /**
     * scgj, ycysCount, sysms and clbysc are Strings stored and returned unchanged; an unset one
     * reads as null, never as zero.
     */
    private String scgj;
    private String ycysCount;
    private String sysms;
    private String clbysc;
    /**
     * The cP_ fields, seventeen in all from cP_YS to cP_GZ, are Strings; their accessors use a
     * lowercase c after get or set, as in getcP_YS, so the bean property names equal the field
     * names, and cP_Other is the only one with a mixed-case suffix.
     */
    private String cP_YS;
    private String cP_ABS;
    private String cP_ZL;
    private String cP_LQ;
    private String cP_AQQN;
    private String cP_TC;
    private String cP_KT;
    private String cP_MC;
    private String cP_HSJ;
    private String cP_ZYCZ;
    private String cP_ZYGN;
    private String cP_FXP;
    private String cP_DD;
    private String cP_CD;
    private String cP_YJP;
    private String cP_Other;
    private String cP_GZ;

    /**
     * Each getter returns the stored String reference; Strings are immutable, so callers cannot
     * change this object through it.
     */
    public String getRllx() {
        return rllx;
    }

    public void setRllx(String rllx) {
        this.rllx = rllx;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubRegionId() {
        return subRegionId;
    }

    public void setSubRegionId(String subRegionId) {
        this.subRegionId = subRegionId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubRegionName() {
        return subRegionName;
    }

    public void setSubRegionName(String subRegionName) {
        this.subRegionName = subRegionName;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPurchaseTypeTwo() {
        return purchaseTypeTwo;
    }

    public void setPurchaseTypeTwo(String purchaseTypeTwo) {
        this.purchaseTypeTwo = purchaseTypeTwo;
    }

    public String getPurchaseTypeTwoName() {
        return purchaseTypeTwoName;
    }

    public void setPurchaseTypeTwoName(String purchaseTypeTwoName) {
        this.purchaseTypeTwoName = purchaseTypeTwoName;
    }

    public int getReplacOtherType() {
        return replacOtherType;
    }

    /**
     * setReplacOtherType takes any int, with no range check, and touches no other replac field.
     */
    public void setReplacOtherType(int replacOtherType) {
        this.replacOtherType = replacOtherType;
    }

    public String getReplacBrandName() {
        return replacBrandName;
    }

    public void setReplacBrandName(String replacBrandName) {
        this.replacBrandName = replacBrandName;
    }

    public String getReplacCatalogId() {
        return replacCatalogId;
    }

    public void setReplacCatalogId(String replacCatalogId) {
        this.replacCatalogId = replacCatalogId;
    }

    public String getReplacSeriesName() {
        return replacSeriesName;
    }

    public void setReplacSeriesName(String replacSeriesName) {
        this.replacSeriesName = replacSeriesName;
    }

    public String getReplacYear() {
        return replacYear;
    }

    public void setReplacYear(String replacYear) {
        this.replacYear = replacYear;
    }

    public String getReplacModelName() {
        return replacModelName;
    }

    public void setReplacModelName(String replacModelName) {
        this.replacModelName = replacModelName;
    }

    public String getReplacBrandId() {
        return replacBrandId;
    }

    public void setReplacBrandId(String replacBrandId) {
        this.replacBrandId = replacBrandId;
    }

    public String getReplacSeriesId() {
        return replacSeriesId;
    }

    public void setReplacSeriesId(String replacSeriesId) {
        this.replacSeriesId = replacSeriesId;
    }

    public String getReplacModelId() {
        return replacModelId;
    }

    public void setReplacModelId(String replacModelId) {
        this.replacModelId = replacModelId;
    }

    public String getReplacCarType() {
        return replacCarType;
    }

    public void setReplacCarType(String replacCarType) {
        this.replacCarType = replacCarType;
    }

    public String getReplacSubsidy() {
        return replacSubsidy;
    }

    public void setReplacSubsidy(String replacSubsidy) {
        this.replacSubsidy = replacSubsidy;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getIsxgcs() {
        return isxgcs;
    }

    public void setIsxgcs(String isxgcs) {
        this.isxgcs = isxgcs;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getBusTypeName() {
        return busTypeName;
    }

    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getMandatoryScrappingDate() {
        return mandatoryScrappingDate;
    }

    public void setMandatoryScrappingDate(String mandatoryScrappingDate) {
        this.mandatoryScrappingDate = mandatoryScrappingDate;
    }

    public String getOwnersType() {
        return ownersType;
    }

    public void setOwnersType(String ownersType) {
        this.ownersType = ownersType;
    }

    public String getEmissionStdId() {
        return emissionStdId;
    }

    public void setEmissionStdId(String emissionStdId) {
        this.emissionStdId = emissionStdId;
    }

    public String getGzs() {
        return gzs;
    }

    public void setGzs(String gzs) {
        this.gzs = gzs;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateRecord() {
        return certificateRecord;
    }

    public void setCertificateRecord(String certificateRecord) {
        this.certificateRecord = certificateRecord;
    }

    public String getCertificateRecordName() {
        return certificateRecordName;
    }

    public void setCertificateRecordName(String certificateRecordName) {
        this.certificateRecordName = certificateRecordName;
    }

    public String getCertificateRecord_NumName() {
        return certificateRecord_NumName;
    }

    public void setCertificateRecord_NumName(String certificateRecord_NumName) {
        this.certificateRecord_NumName = certificateRecord_NumName;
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

    public String getBusinessInsuranceDate() {
        return businessInsuranceDate;
    }

    public void setBusinessInsuranceDate(String businessInsuranceDate) {
        this.businessInsuranceDate = businessInsuranceDate;
    }

    public String getFldIllegal_score() {
        return fldIllegal_score;
    }

    /**
     * Stores the text as given; with no numeric check, a value such as "abc" is accepted here and
     * only fails later when a caller parses it.
     */
    public void setFldIllegal_score(String fldIllegal_score) {
        this.fldIllegal_score = fldIllegal_score;
    }

    public String getFldIllegal_money() {
        return fldIllegal_money;
    }

    public void setFldIllegal_money(String fldIllegal_money) {
        this.fldIllegal_money = fldIllegal_money;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getBuyMan() {
        return buyMan;
    }

    public void setBuyMan(String buyMan) {
        this.buyMan = buyMan;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWareRegionId() {
        return wareRegionId;
    }

    public void setWareRegionId(String wareRegionId) {
        this.wareRegionId = wareRegionId;
    }

    public String getWareHouseId() {
        return wareHouseId;
    }

    public void setWareHouseId(String wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    public String getWareRegionName() {
        return wareRegionName;
    }

    public void setWareRegionName(String wareRegionName) {
        this.wareRegionName = wareRegionName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public String getOwnerTel() {
        return ownerTel;
    }

    public void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public String getClueProvideRoleName() {
        return clueProvideRoleName;
    }

    public void setClueProvideRoleName(String clueProvideRoleName) {
        this.clueProvideRoleName = clueProvideRoleName;
    }

    public String getClueProvideRoleId() {
        return clueProvideRoleId;
    }

    public void setClueProvideRoleId(String clueProvideRoleId) {
        this.clueProvideRoleId = clueProvideRoleId;
    }

    public String getClueSunbmitUser() {
        return clueSunbmitUser;
    }

    public void setClueSunbmitUser(String clueSunbmitUser) {
        this.clueSunbmitUser = clueSunbmitUser;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getBsx() {
        return bsx;
    }

    public void setBsx(String bsx) {
        this.bsx = bsx;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getEquipmentWeight() {
        return equipmentWeight;
    }

    public void setEquipmentWeight(String equipmentWeight) {
        this.equipmentWeight = equipmentWeight;
    }

    public String getBodyStyle() {
        return bodyStyle;
    }

    public void setBodyStyle(String bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getFdjgl() {
        return fdjgl;
    }

    public void setFdjgl(String fdjgl) {
        this.fdjgl = fdjgl;
    }

    public String getCylinderForm() {
        return cylinderForm;
    }

    public void setCylinderForm(String cylinderForm) {
        this.cylinderForm = cylinderForm;
    }

    public String getEngineCylinderNumber() {
        return engineCylinderNumber;
    }

    public void setEngineCylinderNumber(String engineCylinderNumber) {
        this.engineCylinderNumber = engineCylinderNumber;
    }

    public String getEngineJetType() {
        return engineJetType;
    }

    public void setEngineJetType(String engineJetType) {
        this.engineJetType = engineJetType;
    }

    public String getPowerSpeed() {
        return powerSpeed;
    }

    public void setPowerSpeed(String powerSpeed) {
        this.powerSpeed = powerSpeed;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getDriveForm() {
        return driveForm;
    }

    public void setDriveForm(String driveForm) {
        this.driveForm = driveForm;
    }

    public String getAirBag() {
        return airBag;
    }

    public void setAirBag(String airBag) {
        this.airBag = airBag;
    }

    public String getAssemblyPlant() {
        return assemblyPlant;
    }

    public void setAssemblyPlant(String assemblyPlant) {
        this.assemblyPlant = assemblyPlant;
    }

    public String getOnTheWayStatus() {
        return onTheWayStatus;
    }

    public void setOnTheWayStatus(String onTheWayStatus) {
        this.onTheWayStatus = onTheWayStatus;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getOtherType() {
        return otherType;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }

    public String getOtherBrand() {
        return otherBrand;
    }

    public void setOtherBrand(String otherBrand) {
        this.otherBrand = otherBrand;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getOtherSeries() {
        return otherSeries;
    }

    public void setOtherSeries(String otherSeries) {
        this.otherSeries = otherSeries;
    }

    public String getYear() {
        return year;
    }

    /**
     * setYear accepts any String, including null; a caller holding CluesDistributed's int year can
     * pass String.valueOf(year), so an unset 0 becomes "0".
     */
    public void setYear(String year) {
        this.year = year;
    }

    public String getOtherModel() {
        return otherModel;
    }

    public void setOtherModel(String otherModel) {
        this.otherModel = otherModel;
    }

    public int getBrandId() {
        return brandId;
    }

    /**
     * setBrandId takes a primitive int, so passing a null Integer unboxes and throws
     * NullPointerException before this method runs.
     */
    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getClxh() {
        return clxh;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getKm() {
        return km;
    }

    /**
     * setKm keeps the text as given; no trimming or unit stripping happens here.
     */
    public void setKm(String km) {
        this.km = km;
    }

    public String getStopwatchIsChanage() {
        return stopwatchIsChanage;
    }

    public void setStopwatchIsChanage(String stopwatchIsChanage) {
        this.stopwatchIsChanage = stopwatchIsChanage;
    }

    public String getProdDate() {
        return prodDate;
    }

    public void setProdDate(String prodDate) {
        this.prodDate = prodDate;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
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

    public String getColor_Change() {
        return color_Change;
    }

    public void setColor_Change(String color_Change) {
        this.color_Change = color_Change;
    }

    public String getChairColorIdName() {
        return chairColorIdName;
    }

    public void setChairColorIdName(String chairColorIdName) {
        this.chairColorIdName = chairColorIdName;
    }

    public String getChairColorId() {
        return chairColorId;
    }

    public void setChairColorId(String chairColorId) {
        this.chairColorId = chairColorId;
    }

    public String getScgj() {
        return scgj;
    }

    public void setScgj(String scgj) {
        this.scgj = scgj;
    }

    public String getYcysCount() {
        return ycysCount;
    }

    public void setYcysCount(String ycysCount) {
        this.ycysCount = ycysCount;
    }

    public String getSysms() {
        return sysms;
    }

    public void setSysms(String sysms) {
        this.sysms = sysms;
    }

    public String getClbysc() {
        return clbysc;
    }

    public void setClbysc(String clbysc) {
        this.clbysc = clbysc;
    }

    /**
     * getcP_YS and the other cP_ accessors below all follow the same store-and-return pattern,
     * with no checks.
     */
    public String getcP_YS() {
        return cP_YS;
    }

    public void setcP_YS(String cP_YS) {
        this.cP_YS = cP_YS;
    }

    public String getcP_ABS() {
        return cP_ABS;
    }

    public void setcP_ABS(String cP_ABS) {
        this.cP_ABS = cP_ABS;
    }

    public String getcP_ZL() {
        return cP_ZL;
    }

    public void setcP_ZL(String cP_ZL) {
        this.cP_ZL = cP_ZL;
    }

    public String getcP_LQ() {
        return cP_LQ;
    }

    public void setcP_LQ(String cP_LQ) {
        this.cP_LQ = cP_LQ;
    }

    public String getcP_AQQN() {
        return cP_AQQN;
    }

    public void setcP_AQQN(String cP_AQQN) {
        this.cP_AQQN = cP_AQQN;
    }

    public String getcP_TC() {
        return cP_TC;
    }

    public void setcP_TC(String cP_TC) {
        this.cP_TC = cP_TC;
    }

    public String getcP_KT() {
        return cP_KT;
    }

    public void setcP_KT(String cP_KT) {
        this.cP_KT = cP_KT;
    }

    public String getcP_MC() {
        return cP_MC;
    }

    public void setcP_MC(String cP_MC) {
        this.cP_MC = cP_MC;
    }

    public String getcP_HSJ() {
        return cP_HSJ;
    }

    public void setcP_HSJ(String cP_HSJ) {
        this.cP_HSJ = cP_HSJ;
    }

    public String getcP_ZYCZ() {
        return cP_ZYCZ;
    }

    public void setcP_ZYCZ(String cP_ZYCZ) {
        this.cP_ZYCZ = cP_ZYCZ;
    }

    public String getcP_ZYGN() {
        return cP_ZYGN;
    }

    public void setcP_ZYGN(String cP_ZYGN) {
        this.cP_ZYGN = cP_ZYGN;
    }

    public String getcP_FXP() {
        return cP_FXP;
    }

    public void setcP_FXP(String cP_FXP) {
        this.cP_FXP = cP_FXP;
    }

    public String getcP_DD() {
        return cP_DD;
    }

    public void setcP_DD(String cP_DD) {
        this.cP_DD = cP_DD;
    }

    public String getcP_CD() {
        return cP_CD;
    }

    public void setcP_CD(String cP_CD) {
        this.cP_CD = cP_CD;
    }

    public String getcP_YJP() {
        return cP_YJP;
    }

    public void setcP_YJP(String cP_YJP) {
        this.cP_YJP = cP_YJP;
    }

    public String getcP_Other() {
        return cP_Other;
    }

    public void setcP_Other(String cP_Other) {
        this.cP_Other = cP_Other;
    }

    public String getcP_GZ() {
        return cP_GZ;
    }

    /**
     * setcP_GZ is the last setter; like the rest, it overwrites the field with any String, null
     * included.
     */
    public void setcP_GZ(String cP_GZ) {
        this.cP_GZ = cP_GZ;
    }
}
