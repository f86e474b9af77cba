/*
 * Request bean carrying userId, oldPassword, newPassword and verifyCode, all Strings set by the
 * constructor and changeable later.
 */
package com.beldetor.dto;

public class ChangePassword {

    private String userId;
    private String oldPassword;
    private String newPassword;
    private String verifyCode;

    /**
     * All four arguments are Strings bound by position, so passing oldPassword and newPassword in
     * swapped order compiles without error, and nothing here checks any value.
     */
    public ChangePassword(String userId, String oldPassword, String newPassword, String verifyCode) {
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.verifyCode = verifyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
