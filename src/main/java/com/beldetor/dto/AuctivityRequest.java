/*
 * Holds a single voip string, with no paging and no logic.
 */
package com.beldetor.dto;

public class AuctivityRequest {
    private String voip;

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }
}
