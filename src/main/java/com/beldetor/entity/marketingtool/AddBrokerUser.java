/*
 * Pairs a broker user name with an exclusive URL string. It is serializable with a fixed
 * serialVersionUID of 1, and the URL is stored as given with no format check.
 */
package com.beldetor.entity.marketingtool;

import java.io.Serializable;

/**
 * 新增的经纪人
 */
public class AddBrokerUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String exclusiveUrl;
    private String brokerUserName;

    public String getExclusiveUrl() {
        return exclusiveUrl;
    }

    public void setExclusiveUrl(String exclusiveUrl) {
        this.exclusiveUrl = exclusiveUrl;
    }

    public String getBrokerUserName() {
        return brokerUserName;
    }

    public void setBrokerUserName(String brokerUserName) {
        this.brokerUserName = brokerUserName;
    }
}
