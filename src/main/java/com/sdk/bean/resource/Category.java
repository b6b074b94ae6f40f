// Stands in for the SDK's resource category (a tab: name and resource type).
package com.sdk.bean.resource;

import lombok.Data;

@Data
public class Category {
    // long 才能同时接收 int/long/Integer
    public long id;
    public String name;
    // 0 表示全部
    public int type;
}
