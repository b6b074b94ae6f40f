// Stands in for the SDK's address bean (an entry of the address asset list).
package com.sdk.bean;

import java.util.List;

import lombok.Data;

@Data
public class Address {
    public String code;
    public String name;
    public List<Address> children;
}
