/*
 * Bundles a numeric code, a verification code, a cookie and a list of DealerData contacts. Each
 * contact is a pair of an ID string and a display string. The list and the verification fields are
 * set separately, so one object may carry any mix of them.
 */
package com.beldetor.entity.car;

import java.util.List;

/**
 * 同步平台的商家联系人列表（需验证码时带验证码与 cookie）
 */
public class TaoCheData {

    private String verificationCode;
    private String cookie;
    private List<DealerData> list;
    /**
     * Primitive int that defaults to 0 when unset.
     */
    private int code;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<DealerData> getList() {
        return list;
    }

    public void setList(List<DealerData> list) {
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested class, so instances are made as new TaoCheData.DealerData() without any outer
     * TaoCheData object.
     */
    public static class DealerData {

        private String dealerLinkManID;
        private String dealerLinkManDisplay;

        public String getDealerLinkManID() {
            return dealerLinkManID;
        }

        public void setDealerLinkManID(String dealerLinkManID) {
            this.dealerLinkManID = dealerLinkManID;
        }

        public String getDealerLinkManDisplay() {
            return dealerLinkManDisplay;
        }

        public void setDealerLinkManDisplay(String dealerLinkManDisplay) {
            this.dealerLinkManDisplay = dealerLinkManDisplay;
        }
    }
}
