// Stands in for CheckVersionLib's update data (the fork's version and force flag included)
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    String title, content, downloadUrl, version;
    boolean forceUpdate;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setVersion(String version) {
        this.version = version;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
