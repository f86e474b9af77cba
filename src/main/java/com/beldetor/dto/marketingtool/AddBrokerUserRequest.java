/*
 * Carries an id, a broker name and phone, and a commission for one broker record.
 */
package com.beldetor.dto.marketingtool;

public class AddBrokerUserRequest {

    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int id;
    private String brokerUserName;
    private String brokerPhone;
    /**
     * Boxed Float that stays null when unset. There is no range check, and a float keeps only
     * about seven significant digits.
     */
    private Float commission;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrokerUserName() {
        return brokerUserName;
    }

    public void setBrokerUserName(String brokerUserName) {
        this.brokerUserName = brokerUserName;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public Float getCommission() {
        return commission;
    }

    public void setCommission(Float commission) {
        this.commission = commission;
    }
}
