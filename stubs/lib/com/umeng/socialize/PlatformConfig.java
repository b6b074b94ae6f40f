// Stands in for Umeng share's platform keys; WeChat can't be reached here, so they are not used
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
