/*
 * Holds one user name for a receiver, as a Serializable bean with a single String property.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 整备接收人
 */
public class CarReceiver implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
