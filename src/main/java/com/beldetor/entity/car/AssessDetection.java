/*
 * Holds eight int values, an id and seven other ints, each stored and returned as given by a plain
 * setter and getter with no validation, so negative or out-of-range numbers pass through
 * unchanged.
 */
package com.beldetor.entity.car;

public class AssessDetection {
    /**
     * Every field is a primitive int with no initializer, so a fresh instance returns 0 from each
     * getter until its setter runs, and a stored 0 cannot be told apart from a value that was
     * never set.
     */
    private int businessID;
    private int fdStatus;
    private int odStatus;
    private int idStatus;
    private int localStart;
    private int faceStatus;
    private int wearStatus;
    private int carDescStatus;

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public void setFdStatus(int fdStatus) {
        this.fdStatus = fdStatus;
    }

    public void setOdStatus(int odStatus) {
        this.odStatus = odStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setLocalStart(int localStart) {
        this.localStart = localStart;
    }

    public void setFaceStatus(int faceStatus) {
        this.faceStatus = faceStatus;
    }

    public void setWearStatus(int wearStatus) {
        this.wearStatus = wearStatus;
    }

    public void setCarDescStatus(int carDescStatus) {
        this.carDescStatus = carDescStatus;
    }

    public int getBusinessID() {
        return businessID;
    }

    public int getFdStatus() {
        return fdStatus;
    }

    public int getOdStatus() {
        return odStatus;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public int getLocalStart() {
        return localStart;
    }

    public int getFaceStatus() {
        return faceStatus;
    }

    public int getWearStatus() {
        return wearStatus;
    }

    public int getCarDescStatus() {
        return carDescStatus;
    }
}
