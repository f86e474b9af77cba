/*
 * Request body holding only the member ID used to look up a MemberShip.
 */
package com.beldetor.activity.tool.myorder.dto;

/**
 * Has no no-argument constructor, so every instance is created with an ID.
 */
public class MemberShipRequest {

    public MemberShipRequest(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    private String memberShipID;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
