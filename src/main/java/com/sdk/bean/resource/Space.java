/*
 * Holds two item lists, mine and company, of the same nested Item type. Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.sdk.bean.resource;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Space implements Serializable {
    public List<Item> mine;
    public List<Item> company;

    @Data
    public static class Item {
        public long cardId;
        public long companyId;
        public long id;
        public String name;
        public int publicStatus;
        public long total;
    }

}
