/*
 * Lombok value holder for one local video: title, location, creation time and duration, all set
 * through the single constructor.
 */
package com.dordaria.app.bean;

import lombok.Data;

/**
 * 本地视频
 */
@Data
public class VideoInfo {
    public String title;
    public String videoUrl;
    public long createTime;
    public long duration;

    public VideoInfo(String title, String videoUrl, long createTime, long duration) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.createTime = createTime;
        this.duration = duration;
    }
}
