/*
 * Pairs a nested name parameter with a title and a method. Lombok supplies accessors, including
 * for the private fields.
 */
package com.sdk.bean.resource;

import lombok.Data;

@Data
public class WebParam {
    public ParamBean param;
    private String title;
    private String method;

    @Data
    public static class ParamBean {
        public String name;
    }
}
