/*
 * Holds the four string IDs sent as the request of CarService.shortcutMoveStock: the car, the
 * current user, the receiving branch and the current branch. Each field stays null until its
 * setter runs, and setters store values unchecked.
 */
package com.beldetor.service.car;

public class ShortcutMoveStockRequest {
    /**
     * 车辆ID
     */
    private String carID;
    /**
     * 当前用户ID
     */
    private String currentUserId;
    /**
     * 接收人分公司ID
     */
    private String receiveSubId;
    /**
     * 当前分公司ID
     */
    private String currentSubId;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getReceiveSubId() {
        return receiveSubId;
    }

    /**
     * Receiving branch, kept separate from currentSubId, the sender's branch.
     */
    public void setReceiveSubId(String receiveSubId) {
        this.receiveSubId = receiveSubId;
    }

    public String getCurrentSubId() {
        return currentSubId;
    }

    public void setCurrentSubId(String currentSubId) {
        this.currentSubId = currentSubId;
    }
}
