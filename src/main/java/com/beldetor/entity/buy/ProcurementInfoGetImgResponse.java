/*
 * Carries the image fields of a procurement record together with an upload status code and its
 * text, as a plain getter/setter bean. The fields start with a capital letter, so each setter
 * assigns directly to the field, since its parameter name differs only by case. toString prints
 * every field, quoting the strings and printing the int status without quotes.
 */
package com.beldetor.entity.buy;

public class ProcurementInfoGetImgResponse {
    /**
     * Each Pic_ field is a plain string slot. The class checks neither the format nor whether it
     * is present, and an unset one reads null.
     */
    private String Pic_CarAppraisal;
    private String Pic_BuyAgreement;
    private String Pic_CarRegistrationCertificate1;
    private String Pic_CarRegistrationCertificate2;
    private String Pic_CarOwnerCertificate1;
    private String Pic_CarOwnerCertificate2;
    private String UpdateLoadImgStatusName;

    public String getPic_CarAppraisal() {
        return Pic_CarAppraisal;
    }

    public void setPic_CarAppraisal(String pic_CarAppraisal) {
        Pic_CarAppraisal = pic_CarAppraisal;
    }

    public String getPic_BuyAgreement() {
        return Pic_BuyAgreement;
    }

    public void setPic_BuyAgreement(String pic_BuyAgreement) {
        Pic_BuyAgreement = pic_BuyAgreement;
    }

    public String getPic_CarRegistrationCertificate1() {
        return Pic_CarRegistrationCertificate1;
    }

    public void setPic_CarRegistrationCertificate1(String pic_CarRegistrationCertificate1) {
        Pic_CarRegistrationCertificate1 = pic_CarRegistrationCertificate1;
    }

    public String getPic_CarRegistrationCertificate2() {
        return Pic_CarRegistrationCertificate2;
    }

    public void setPic_CarRegistrationCertificate2(String pic_CarRegistrationCertificate2) {
        Pic_CarRegistrationCertificate2 = pic_CarRegistrationCertificate2;
    }

    public String getPic_CarOwnerCertificate1() {
        return Pic_CarOwnerCertificate1;
    }

    public void setPic_CarOwnerCertificate1(String pic_CarOwnerCertificate1) {
        Pic_CarOwnerCertificate1 = pic_CarOwnerCertificate1;
    }

    public String getPic_CarOwnerCertificate2() {
        return Pic_CarOwnerCertificate2;
    }

    public void setPic_CarOwnerCertificate2(String pic_CarOwnerCertificate2) {
        Pic_CarOwnerCertificate2 = pic_CarOwnerCertificate2;
    }

    public String getUpdateLoadImgStatusName() {
        return UpdateLoadImgStatusName;
    }

    public void setUpdateLoadImgStatusName(String updateLoadImgStatusName) {
        UpdateLoadImgStatusName = updateLoadImgStatusName;
    }

    public int getUpdateLoadImgStatus() {
        return UpdateLoadImgStatus;
    }

    public void setUpdateLoadImgStatus(int updateLoadImgStatus) {
        UpdateLoadImgStatus = updateLoadImgStatus;
    }

    /**
     * Declared after its accessors, which Java allows. As a primitive int it reads 0 until set,
     * while UpdateLoadImgStatusName reads null.
     */
    private int UpdateLoadImgStatus;

    /**
     * A null string is printed inside the quotes as the word null, for example
     * Pic_CarAppraisal='null', so in log output an unset image looks like a string holding that
     * text.
     */
    @Override
    public String toString() {
        return "ProcurementInfoGetImgResponse{" +
                "Pic_CarAppraisal='" + Pic_CarAppraisal + '\'' +
                ", Pic_BuyAgreement='" + Pic_BuyAgreement + '\'' +
                ", Pic_CarRegistrationCertificate1='" + Pic_CarRegistrationCertificate1 + '\'' +
                ", Pic_CarRegistrationCertificate2='" + Pic_CarRegistrationCertificate2 + '\'' +
                ", Pic_CarOwnerCertificate1='" + Pic_CarOwnerCertificate1 + '\'' +
                ", Pic_CarOwnerCertificate2='" + Pic_CarOwnerCertificate2 + '\'' +
                ", UpdateLoadImgStatusName='" + UpdateLoadImgStatusName + '\'' +
                ", UpdateLoadImgStatus=" + UpdateLoadImgStatus +
                '}';
    }

}
