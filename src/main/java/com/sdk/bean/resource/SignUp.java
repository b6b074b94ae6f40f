/*
 * Holds one sign-up form field and its list of options. Lombok @Data generates accessors, equals,
 * hashCode and toString for both classes.
 */
package com.sdk.bean.resource;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SignUp implements Serializable {
    public String name;
    public String value;
    public String mobile;
    public int type;
    public int required;
    public String placeholder;
    public List<ItemOptions> itemOptions;

    @Data
    public static class ItemOptions implements Serializable{
        public String optName ;
        public int optVal;
    }
}
