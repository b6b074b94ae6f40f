// Stands in for the SDK's logging setup.
package com.sdk.utils;

public class LogUtil {

    // 只有 slf4j-api (NOP), 没有需要配置的后端; 可重复调用
    public static void configure() {
    }
}
