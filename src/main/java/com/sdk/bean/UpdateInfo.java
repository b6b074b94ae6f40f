/*
 * Serializable holder for app update details, with Lombok-generated accessors, equals, hashCode
 * and toString.
 */
package com.sdk.bean;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 更新对象类.
 */
@Data
@ToString
public class UpdateInfo implements Serializable {

    public boolean forceUpgrade;
    private String downloadUrl;
    private String newVersion;
    private String newVersionDesc;

}
