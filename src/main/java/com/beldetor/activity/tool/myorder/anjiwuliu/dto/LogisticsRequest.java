/*
 * Paging request for the logistics order list. pageNo and pageSize come from PageRequest;
 * CWScreeningActivity fills memberShipID once, then resets status and keyWord before every page it
 * asks for.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu.dto;

import com.beldetor.library.entity.PageRequest;

public class LogisticsRequest extends PageRequest {

    private String memberShipID;
    private String status;
    private String keyWord;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
