/*
 * Carries a car ID and six picture values for a procurement record: an appraisal, a buy agreement,
 * and two each for the registration certificate and the owner certificate. Fields are capitalized
 * with underscores, and the getter and setter names copy them exactly after get and set.
 */
package com.beldetor.dto.buy.neworder;

public class ProcurementInfoSaveImgRequest {

    /**
     * Primitive int, so an unset car ID reads as 0.
     */
    private int CarId;
    private String Pic_CarAppraisal;
    private String Pic_BuyAgreement;
    private String Pic_CarRegistrationCertificate1;
    private String Pic_CarRegistrationCertificate2;
    private String Pic_CarOwnerCertificate1;
    private String Pic_CarOwnerCertificate2;

    public int getCarId() {
        return CarId;
    }

    /**
     * Works only because Java names are case sensitive: the parameter carId differs from the field
     * CarId, so renaming the parameter to CarId would assign it to itself and leave the field
     * unchanged. The same holds for each setter below.
     */
    public void setCarId(int carId) {
        CarId = carId;
    }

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
}
