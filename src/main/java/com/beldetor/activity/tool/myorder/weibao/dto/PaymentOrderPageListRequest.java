/*
 * Paging request that adds memberShipID and queryStatus to PageRequest. The status field is named
 * queryStatus here, not status as in HistoryRequest and LogisticsRequest.
 */
package com.beldetor.activity.tool.myorder.weibao.dto;

import com.beldetor.library.entity.PageRequest;

public class PaymentOrderPageListRequest extends PageRequest {

    private String memberShipID;
    private String queryStatus;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }
}
