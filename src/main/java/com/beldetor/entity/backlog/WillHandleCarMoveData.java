/*
 * Holds one row of text fields plus an int moveCarID as a mutable bean; each accessor stores or
 * returns its field unchanged, with no checks.
 */
package com.beldetor.entity.backlog;

/**
 * 待办的移库
 */
public class WillHandleCarMoveData {

    /**
     * moveCarStatus is free text, not a code, so comparing statuses means comparing strings
     * exactly as received.
     */
    private String moveCarStatus;
    private String applyForTime;
    private String carModel;
    private String plate;
    private String carColorName;
    /**
     * moveCarID is a primitive int that defaults to 0, so an instance whose id was never set reads
     * back as 0 rather than null.
     */
    private int moveCarID;

    public String getMoveCarStatus() {
        return moveCarStatus;
    }

    public void setMoveCarStatus(String moveCarStatus) {
        this.moveCarStatus = moveCarStatus;
    }

    public String getApplyForTime() {
        return applyForTime;
    }

    public void setApplyForTime(String applyForTime) {
        this.applyForTime = applyForTime;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getCarColorName() {
        return carColorName;
    }

    public void setCarColorName(String carColorName) {
        this.carColorName = carColorName;
    }

    public int getMoveCarID() {
        return moveCarID;
    }

    public void setMoveCarID(int moveCarID) {
        this.moveCarID = moveCarID;
    }
}
