/*
 * Request bean holding userId, password and ip, all Strings taken by the constructor.
 */
package com.beldetor.dto;

public class LoginRequest {

    private String userId;
    private String password;
    private String ip;

    /**
     * All arguments are Strings bound by position, so a swapped order compiles without error.
     */
    public LoginRequest(String userId, String password, String ip) {
        this.userId = userId;
        this.password = password;
        this.ip = ip;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
