/*
 * Holds an ad image's URL, size, name and description plus rectangular hot areas; Lombok @Data
 * adds accessors.
 */
package com.sdk.bean.user;

import java.util.List;

import lombok.Data;

@Data
public class AdPop {
    
    public String desc;

    public List<HotArea> hotAreaList;

    public long id;

    public int imgHeight;

    public int imgWidth;

    public String name;

    public String imgUrl;

    /**
     * A rectangle at x, y with a width and height, linked to targetPage.
     */
    @Data
    public static class HotArea {
        public int height;

        public String targetPage;

        public int width;

        public int x;

        public int y;
    }
}
