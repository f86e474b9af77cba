/*
 * Wraps one int id, set through the only constructor and replaceable with setId.
 */
package com.beldetor.dto.marketingtool;

public class BrokerUserGetRequest {

    private int id;

    public BrokerUserGetRequest(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
