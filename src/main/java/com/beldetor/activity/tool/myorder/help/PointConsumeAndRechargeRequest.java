/*
 * Paged request for a member's point consumption and recharge records, with paging inherited from
 * PageRequest.
 */
package com.beldetor.activity.tool.myorder.help;

import com.beldetor.library.entity.PageRequest;

public class PointConsumeAndRechargeRequest  extends PageRequest {

    private String memberShipID;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
