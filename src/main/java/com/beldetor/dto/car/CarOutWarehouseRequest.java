/*
 * Carries an id, an operator id, a carInfos string and a sender for one warehouse-out action. Each
 * getter returns its value unchanged.
 */
package com.beldetor.dto.car;

public class CarOutWarehouseRequest {

    private int id;
    private String operatorId;
    /**
     * Car details travel as one String. This class neither parses nor checks its contents, so any
     * structure inside is left to whoever writes and reads it.
     */
    private String carInfos;
    private String sender;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getCarInfos() {
        return carInfos;
    }

    public void setCarInfos(String carInfos) {
        this.carInfos = carInfos;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
