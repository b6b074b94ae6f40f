// Stands in for CheckVersionLib's notification settings
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {
    private boolean ringtone;
    private String contentTitle, contentText;

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    // The download notification uses the platform's download icon and no ticker.
    public NotificationBuilder setIcon(int icon) {
        return this;
    }

    /**
     * The ticker is dropped in this stub, unlike CheckVersionLib, whose builder keeps it for the
     * download notification.
     */
    public NotificationBuilder setTicker(String ticker) {
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public boolean isRingtone() {
        return ringtone;
    }
}
