/*
 * Carries a VIN to resolve together with details of the requester: user type, merchant id, user
 * id, user name and a source tag. Values are stored as given, and no check is made on the VIN's
 * length or characters.
 */
package com.beldetor.dto.weibao.common;

public class ResolveVinRequest {
    private String vin;
    private String userType;
    /**
     * Primitive int, so it is 0 unless setPersonMearchantID is called.
     */
    private int personMearchantID;
    private String queryUserID;
    private String queryUserName;
    /**
     * Starts as an empty string, so getSource returns a non-null value before any set. Calling
     * setSource(null) still stores null.
     */
    private String source = "";

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getPersonMearchantID() {
        return personMearchantID;
    }

    public void setPersonMearchantID(int personMearchantID) {
        this.personMearchantID = personMearchantID;
    }

    public String getQueryUserID() {
        return queryUserID;
    }

    public void setQueryUserID(String queryUserID) {
        this.queryUserID = queryUserID;
    }

    public String getQueryUserName() {
        return queryUserName;
    }

    public void setQueryUserName(String queryUserName) {
        this.queryUserName = queryUserName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
