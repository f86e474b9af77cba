/*
 * Holds one login response as an int code, a verification code string and a cookie string. Each is
 * set on its own, and nothing checks that they agree.
 */
package com.beldetor.entity.car;

/**
 * 同步平台登录结果（code 为 1 时需输入验证码）
 */
public class PublishLoginData {

    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from a returned 0.
     */
    private int code;
    private String verificationCode;
    private String cookie;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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
}
