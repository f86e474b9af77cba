/*
 * Holds one text id, pId, behind a getter and setter.
 */
package com.beldetor.dto.sale;

public class DeleteRequest {

    private String pId;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
