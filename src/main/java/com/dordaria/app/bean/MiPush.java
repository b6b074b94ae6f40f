/*
 * Serializable push notification payload: a message id, a display type, a nested Body of ticker,
 * title, text, after-open and custom strings, and a string map of extras. Lombok @Data adds the
 * accessors.
 */
package com.dordaria.app.bean;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * 推送通知内容
 */
@Data
public class MiPush implements Serializable {
    public String msg_id;
    public String display_type;
    public Body body;
    public Map<String, String> extra;

    @Data
    public static class Body implements Serializable {
        public String ticker;
        public String title;
        public String text;
        public String after_open;
        public String custom;
    }
}
