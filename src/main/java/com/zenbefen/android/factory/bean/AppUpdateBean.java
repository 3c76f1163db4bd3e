/*
 * Holds the new-version fields parsed from the version-check response: version, title, content,
 * download address and force-update flag.
 */
package com.zenbefen.android.factory.bean;

/**
 * 版本检查接口返回的新版本信息；没有下载地址表示没有更新
 */
public class AppUpdateBean {
    private String version;
    private String title;
    private String content;
    private String download_addr;
    /**
     * Kept as the raw string from the response; nothing here interprets its values.
     */
    private String force_update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownload_addr() {
        return download_addr;
    }

    public void setDownload_addr(String download_addr) {
        this.download_addr = download_addr;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }
}
