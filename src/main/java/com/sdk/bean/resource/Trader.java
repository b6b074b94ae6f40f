/*
 * A plain record of a name, a mobile number and a required flag. Lombok @Data generates its
 * accessors.
 */
package com.sdk.bean.resource;

import lombok.Data;

@Data
public class Trader {
    public String name;
    public String mobile;
    public boolean required;
}
