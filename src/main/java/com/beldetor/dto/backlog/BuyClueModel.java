/*
 * Holds one String type, which reads null until setType is called.
 */
package com.beldetor.dto.backlog;

public class BuyClueModel {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
