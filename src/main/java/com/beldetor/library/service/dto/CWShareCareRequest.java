/*
 * Mutable bean of four fields, passed as the request to both ToolsService calls. As an argument
 * without @Api, ServiceUtils sends it as the whole POST body.
 */
package com.beldetor.library.service.dto;

public class CWShareCareRequest {

    private int shareId;
    private String shareType;
    private String sharePath;
    private int helpAssessID;

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public int getHelpAssessID() {
        return helpAssessID;
    }

    public void setHelpAssessID(int helpAssessID) {
        this.helpAssessID = helpAssessID;
    }
}
