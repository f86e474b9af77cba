/*
 * Holds a car id and the same nine image slots as AssessPhotoUpdateRequest, keyed by carId instead
 * of taskId. Each getter returns what its setter stored.
 */
package com.beldetor.dto.car;

public class PicCarIdRequest {

    /**
     * Primitive int, so a request whose car id was never set reports 0.
     */
    private int carId;
    /**
     * Each picture field is an independent String that may be null. Nothing here requires any of
     * them or checks their content.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    /**
     * One String field, so everything placed under other images is kept as a single value, without
     * splitting.
     */
    private String otherImages;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPicVariable() {
        return picVariable;
    }

    public void setPicVariable(String picVariable) {
        this.picVariable = picVariable;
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

    public String getOtherImages() {
        return otherImages;
    }

    public void setOtherImages(String otherImages) {
        this.otherImages = otherImages;
    }
}
