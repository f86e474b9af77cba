/*
 * Request carrying a user ID, two time strings named time_F and time_T, and a cycle value, all set
 * through setters. The underscores in the field names carry through to the getter and setter
 * names.
 */
package com.beldetor.filter.dto.common;

public class HomeChartRequest {

    private String userID;
    private String time_F;
    private String time_T;
    private String cycle;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTime_F() {
        return time_F;
    }

    public void setTime_F(String time_F) {
        this.time_F = time_F;
    }

    public String getTime_T() {
        return time_T;
    }

    public void setTime_T(String time_T) {
        this.time_T = time_T;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }
}
