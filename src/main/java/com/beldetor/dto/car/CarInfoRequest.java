/*
 * Carries one vehicle's model, configuration, colour, mileage, date and status details as a plain
 * mutable bean with no validation or derived values: each private field has one getter and one
 * setter that read and assign it directly. The int fields (brandId, carId, catalogId, modelId,
 * otherType, seriesId, year) read as 0 when never set, while the Integer and Float fields read as
 * null, so only the wrapper types can show that a value was never supplied. displacement is the
 * only field given a starting value.
 */
package com.beldetor.dto.car;

/**
 * 车型信息
 */
public class CarInfoRequest {
    private String airBag;
    private String assemblyPlant;
    private String beforeColor;
    private String bodyStyle;
    /**
     * Primitive, so "not set" and a brand id of 0 look the same to anyone reading getBrandId.
     */
    private int brandId;
    private String brandName;
    /**
     * Independent of the lower-case bsx field further down: JavaBeans introspection names the
     * getBSX/setBSX pair property "BSX" and getBsx/setBsx property "bsx", so a value bound under
     * one name never appears under the other.
     */
    private Integer BSX;
    /**
     * Set by the one-argument constructor; the no-argument constructor leaves it 0.
     */
    private int carId;
    /**
     * A String, unlike the int brand, model, series and catalog ids, so it may be null and must be
     * compared as text.
     */
    private String carTypeId;
    private int catalogId;
    private String cjmc;
    private Integer clbysc;
    private String clxh;
    /**
     * colorId, colorId_Before and color_Change are separate nullable Integers; no accessor here
     * updates one when another changes, so whatever records a colour change sets each one itself.
     */
    private Integer colorId;
    /**
     * The underscore carries into getColorId_Before/setColorId_Before, so bean-based binding sees
     * the property name colorId_Before exactly as written.
     */
    private Integer colorId_Before;
    private String currentColor;
    private String cxmc;
    private String cylinderForm;
    /**
     * Begins as the text "0" rather than null, so a request built without setDisplacement still
     * returns "0"; any numeric use must parse it.
     */
    private String displacement = "0";// 排量(交强险的配置)
    private String doorNumber;
    private String driveForm;
    private String engineCylinderNumber;
    private String engineJetType;
    private String engineType;
    private String equipmentWeight;
    private String fdjh;
    private String fuelType;
    private String gearBox;
    /**
     * Nullable: null means no mileage was supplied, which a caller can tell apart from 0 km.
     */
    private Integer km;
    private int modelId;
    private String modelName;
    private int otherType;
    /**
     * Held as free text with no format check here, as is prodDate; parsing and its format rules
     * belong to whoever reads it.
     */
    private String plateFirstDate;
    private String powerSpeed;
    private String ppmc;
    private String prodDate;
    private Integer scgj;
    private int seriesId;
    private String seriesName;
    /**
     * getSYSMS/setSYSMS keep the all-capital name, which JavaBeans introspection also keeps as the
     * property name SYSMS.
     */
    private String SYSMS;//四驱形式
    private String transmissionType;
    private String vehicleType;
    private String vin;
    /**
     * ycys and ycysCount are nullable Integers stored side by side; nothing here checks one
     * against the other.
     */
    private Integer ycys;
    private Integer ycysCount;
    /**
     * A primitive int, so an unset year reads as 0, not null.
     */
    private int year;
    private Integer color_Change;
    private Integer chairColorId;//座椅颜色
    private Integer bsx;//变速箱
    private String carDescription;//车描述
    /**
     * Single-precision and nullable, so null means no figure was given and fractional values keep
     * only float precision.
     */
    private Float fdjgl;//发动机功率
    /**
     * A String code, so checks must compare against "0", "1" or "2" as text rather than as
     * numbers.
     */
    private String onTheWayStatus;//是否在库 0已在厂 1厂到店 2请选择
    /**
     * Held as a String rather than a boolean, so the values that mean yes or no are decided by
     * whoever reads it, and null is possible when unset.
     */
    private String stopwatchIsChanage;//是否可以切换时间
    private String assistCarColor;//辅助页面的车颜色
    /**
     * Leaves every field at its default: 0 for the int fields, null for the wrapper and String
     * fields, and "0" for displacement.
     */
    public CarInfoRequest(){}

    /**
     * Sets only carId; everything else starts as in the no-argument constructor.
     */
    public CarInfoRequest(int carId) {
        this.carId = carId;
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

    public String getBeforeColor() {
        return beforeColor;
    }

    public void setBeforeColor(String beforeColor) {
        this.beforeColor = beforeColor;
    }

    public String getBodyStyle() {
        return bodyStyle;
    }

    public void setBodyStyle(String bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getBSX() {
        return BSX;
    }

    public void setBSX(Integer BSX) {
        this.BSX = BSX;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCjmc() {
        return cjmc;
    }

    public void setCjmc(String cjmc) {
        this.cjmc = cjmc;
    }

    public Integer getClbysc() {
        return clbysc;
    }

    public void setClbysc(Integer clbysc) {
        this.clbysc = clbysc;
    }

    public String getClxh() {
        return clxh;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public Integer getColor_Change() {
        return color_Change;
    }

    public void setColor_Change(Integer color_Change) {
        this.color_Change = color_Change;
    }

    public Integer getColorId() {
        return colorId;
    }

    public void setColorId(Integer colorId) {
        this.colorId = colorId;
    }

    public Integer getColorId_Before() {
        return colorId_Before;
    }

    public void setColorId_Before(Integer colorId_Before) {
        this.colorId_Before = colorId_Before;
    }

    public String getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public String getCxmc() {
        return cxmc;
    }

    public void setCxmc(String cxmc) {
        this.cxmc = cxmc;
    }

    public String getCylinderForm() {
        return cylinderForm;
    }

    public void setCylinderForm(String cylinderForm) {
        this.cylinderForm = cylinderForm;
    }

    public String getDisplacement() {
        return displacement;
    }

    /**
     * Assigns the argument as given, so passing null replaces the "0" default with null.
     */
    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getDriveForm() {
        return driveForm;
    }

    public void setDriveForm(String driveForm) {
        this.driveForm = driveForm;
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

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getEquipmentWeight() {
        return equipmentWeight;
    }

    public void setEquipmentWeight(String equipmentWeight) {
        this.equipmentWeight = equipmentWeight;
    }

    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public Integer getKm() {
        return km;
    }

    public void setKm(Integer km) {
        this.km = km;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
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

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getPowerSpeed() {
        return powerSpeed;
    }

    public void setPowerSpeed(String powerSpeed) {
        this.powerSpeed = powerSpeed;
    }

    public String getPpmc() {
        return ppmc;
    }

    public void setPpmc(String ppmc) {
        this.ppmc = ppmc;
    }

    public String getProdDate() {
        return prodDate;
    }

    public void setProdDate(String prodDate) {
        this.prodDate = prodDate;
    }

    public Integer getScgj() {
        return scgj;
    }

    public void setScgj(Integer scgj) {
        this.scgj = scgj;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSYSMS() {
        return SYSMS;
    }

    public void setSYSMS(String SYSMS) {
        this.SYSMS = SYSMS;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Integer getYcys() {
        return ycys;
    }

    public void setYcys(Integer ycys) {
        this.ycys = ycys;
    }

    public Integer getYcysCount() {
        return ycysCount;
    }

    public void setYcysCount(Integer ycysCount) {
        this.ycysCount = ycysCount;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public Integer getChairColorId() {
        return chairColorId;
    }

    public void setChairColorId(Integer chairColorId) {
        this.chairColorId = chairColorId;
    }

    /**
     * Reads the lower-case bsx field, which is separate from the BSX field returned by getBSX.
     */
    public Integer getBsx() {
        return bsx;
    }

    public void setBsx(Integer bsx) {
        this.bsx = bsx;
    }

    public String getCarDescription() {
        return carDescription;
    }

    public void setCarDescription(String carDescription) {
        this.carDescription = carDescription;
    }

    public Float getFdjgl() {
        return fdjgl;
    }

    public void setFdjgl(Float fdjgl) {
        this.fdjgl = fdjgl;
    }

    public String getOnTheWayStatus() {
        return onTheWayStatus;
    }

    public void setOnTheWayStatus(String onTheWayStatus) {
        this.onTheWayStatus = onTheWayStatus;
    }

    public String getStopwatchIsChanage() {
        return stopwatchIsChanage;
    }

    public void setStopwatchIsChanage(String stopwatchIsChanage) {
        this.stopwatchIsChanage = stopwatchIsChanage;
    }

    public String getAssistCarColor() {
        return assistCarColor;
    }

    public void setAssistCarColor(String assistCarColor) {
        this.assistCarColor = assistCarColor;
    }
}
