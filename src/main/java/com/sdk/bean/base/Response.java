// Stands in for the SDK's JSON envelope {success, code, error, data}.
package com.sdk.bean.base;

import lombok.Data;

@Data
public class Response {
    public boolean success;
    public int code;
    public String error;
    // JSON true 解析为 Boolean
    public Object data;
}
