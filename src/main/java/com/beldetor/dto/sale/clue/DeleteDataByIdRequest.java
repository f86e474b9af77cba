/*
 * Carries an int pid, which reads 0 if never set, and a text user id.
 */
package com.beldetor.dto.sale.clue;

public class DeleteDataByIdRequest {

    private int pid;
    private String userID;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
