package com.sdk.bean.resource;

import lombok.Data;

/**
 * 素材ID
 */
@Data
public class ResId {

    /**素材ID**/
    public long materialId ;
}
