/*
 * Wraps one version-check response: a code, a message, and the nested VersionData with build
 * version, build number, update notes and download link. All fields start as zero or null and are
 * filled only through setters.
 */
package com.beldetor.library.entity;

/**
 * 蒲公英版本检查的返回
 */
public class VersionDataOfPgyer {
    private int code;
    private String message;
    /**
     * The type is the nested VersionData below, which inside this file shadows the same-package
     * class com.beldetor.library.entity.VersionData.
     */
    private VersionData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer instance, and it shares no fields with the
     * outer class.
     */
    public static class VersionData {
        private String buildVersion;
        private String buildVersionNo;
        private String buildUpdateDescription;
        private String downloadURL;

        public String getBuildVersion() {
            return buildVersion;
        }

        public void setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
        }

        public String getBuildVersionNo() {
            return buildVersionNo;
        }

        public void setBuildVersionNo(String buildVersionNo) {
            this.buildVersionNo = buildVersionNo;
        }

        public String getBuildUpdateDescription() {
            return buildUpdateDescription;
        }

        public void setBuildUpdateDescription(String buildUpdateDescription) {
            this.buildUpdateDescription = buildUpdateDescription;
        }

        public String getDownloadURL() {
            return downloadURL;
        }

        public void setDownloadURL(String downloadURL) {
            this.downloadURL = downloadURL;
        }
    }
}
