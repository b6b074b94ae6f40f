/*
 * Enumerates the dynamic feed categories, each pairing a display name with a string code; the
 * setters change the shared constant itself, so every user of that constant sees the change.
 */
package com.sdk.type;

/**
 * 动态类型枚举
 */

public enum  Dynamic {
    /**
     * 客户动态传2、素材10、任务20、审核30
     */
    全部("全部",""),
    动态("客户动态","2"),
    素材("素材更新","10"),
    任务("任务相关","20"),
    审核("成员审核","30"),
    探客更新("探客动态","50"),
    小探("系统通知","40");
    String name;
    String value;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    Dynamic(String name, String value){
        this.name=name;
        this.value=value;
    }
}
