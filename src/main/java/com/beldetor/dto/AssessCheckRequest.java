/*
 * Request bean with int fldId and fldAsseStatus and String fldApprovalUid and fldApprovalRemark,
 * set only through setters.
 */
package com.beldetor.dto;

public class AssessCheckRequest {

    /**
     * With no constructor, unset ints read 0 and unset Strings read null, so a forgotten fldId
     * cannot be told apart from an id of 0.
     */
    private int fldId;
    private String fldApprovalUid;
    private String fldApprovalRemark;
    private int fldAsseStatus;

    public int getFldId() {
        return fldId;
    }

    public void setFldId(int fldId) {
        this.fldId = fldId;
    }

    public String getFldApprovalUid() {
        return fldApprovalUid;
    }

    public void setFldApprovalUid(String fldApprovalUid) {
        this.fldApprovalUid = fldApprovalUid;
    }

    public String getFldApprovalRemark() {
        return fldApprovalRemark;
    }

    public void setFldApprovalRemark(String fldApprovalRemark) {
        this.fldApprovalRemark = fldApprovalRemark;
    }

    public int getFldAsseStatus() {
        return fldAsseStatus;
    }

    public void setFldAsseStatus(int fldAsseStatus) {
        this.fldAsseStatus = fldAsseStatus;
    }
}
