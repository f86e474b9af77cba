/*
 * Paged request for a member's order history, with paging fields inherited from PageRequest.
 */
package com.beldetor.activity.tool.myorder.dto;

import com.beldetor.library.entity.PageRequest;

public class MyHistoryRequest extends PageRequest {

    /**
     * Identifies whose history is requested, alongside the inherited page settings.
     */
    private String  memberShipID;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
