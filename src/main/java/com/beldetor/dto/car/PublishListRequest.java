/*
 * Pairs a car id with a group id; its only constructor takes both, so there is no no-argument
 * constructor, though setters can change either value later.
 */
package com.beldetor.dto.car;

public class PublishListRequest {
    private String carID;
    private String groupID;

    public PublishListRequest(String carID,String groupID){
        this.carID = carID;
        this.groupID = groupID;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }
}
