/*
 * Carries a car's certificate, insurance, annual-inspection, tax and transfer details as a mutable
 * bean. Each setter stores its argument and each getter returns it, with no checks, conversion or
 * derived values. Codes and their display names sit in separate fields that nothing here keeps in
 * step.
 */
package com.beldetor.entity.car;

/**
 * 车辆证件状态实体信息
 *
 */
public class CarManagement {

    /**
     * Integer, so it reads as null until set, and the setter does not restrict it to 1 or 0.
     */
    private Integer certificateStatus;//证件状态:1有证0无证;
    /**
     * Display text for certificateStatus, set on its own, so a caller that changes the status must
     * update this too or the two disagree.
     */
    private String certificateStatusName;
    /**
     * Expiry dates are plain strings here; no format is checked and no date parsing or comparison
     * happens in this class.
     */
    private String expiredBX;//保险到期日期
    private String expiredNJ;//年检到期日期
    private String insurance;//保险公司
    private String releaseProductionCertificateLog;//放产证日志ID,无时说明未启动放产流程
    /**
     * Display name paired with the log ID above; clearing that ID does not clear this name.
     */
    private String releaseProductionCertificateLogName;
    /**
     * Integer wrapper: the getter may return null, and unboxing that into an int throws
     * NullPointerException.
     */
    private Integer transferChangeCount;//转签证次数
    private Integer carModelConfigType;//车型配置表格类型
    /**
     * Integer like the other numeric fields, so an unset tax reads as null rather than 0.
     */
    private Integer carTax; //车船使用税
    public void setCarModelConfigType(Integer carModelConfigType) {
        this.carModelConfigType = carModelConfigType;
    }

    public Integer getCarTax() {
        return carTax;
    }

    public void setCarTax(Integer carTax) {
        this.carTax = carTax;
    }


    public Integer getCarModelConfigType() {
        return carModelConfigType;
    }

    public void setCertificateStatus(Integer certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setCertificateStatusName(String certificateStatusName) {
        this.certificateStatusName = certificateStatusName;
    }

    public void setExpiredBX(String expiredBX) {
        this.expiredBX = expiredBX;
    }

    public void setExpiredNJ(String expiredNJ) {
        this.expiredNJ = expiredNJ;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setReleaseProductionCertificateLog(String releaseProductionCertificateLog) {
        this.releaseProductionCertificateLog = releaseProductionCertificateLog;
    }

    public void setReleaseProductionCertificateLogName(String releaseProductionCertificateLogName) {
        this.releaseProductionCertificateLogName = releaseProductionCertificateLogName;
    }

    public void setTransferChangeCount(Integer transferChangeCount) {
        this.transferChangeCount = transferChangeCount;
    }

    public Integer getCertificateStatus() {
        return certificateStatus;
    }

    public String getCertificateStatusName() {
        return certificateStatusName;
    }

    public String getExpiredBX() {
        return expiredBX;
    }

    public String getExpiredNJ() {
        return expiredNJ;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getReleaseProductionCertificateLog() {
        return releaseProductionCertificateLog;
    }

    public String getReleaseProductionCertificateLogName() {
        return releaseProductionCertificateLogName;
    }

    public Integer getTransferChangeCount() {
        return transferChangeCount;
    }


}
