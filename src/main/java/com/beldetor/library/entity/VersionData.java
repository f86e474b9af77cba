/*
 * Plain holder for a release record, made up of two version strings, a change log and an install
 * link, each null until its setter runs. install_url keeps its underscore in both the field and
 * the accessor names.
 */
package com.beldetor.library.entity;

/**
 * fir.im 最新版本信息
 */
public class VersionData {
    private String version;
    private String versionShort;
    private String changelog;
    private String install_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public void setVersionShort(String versionShort) {
        this.versionShort = versionShort;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getInstall_url() {
        return install_url;
    }

    public void setInstall_url(String install_url) {
        this.install_url = install_url;
    }
}
