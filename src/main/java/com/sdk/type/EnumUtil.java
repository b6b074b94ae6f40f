/*
 * Looks up Resource and UploadFile constants by scanning values() in declaration order and
 * returning the first match, so an unmatched name or code never yields null but falls back to
 * ARTICLE.
 */
package com.sdk.type;

public class EnumUtil {

    /**
     * Matching uses equals, so it is exact and case-sensitive; a null name matches no constant and
     * returns ARTICLE.
     */
    public static Resource getResourceTypeEnumByName(String name) {
        for (Resource type : Resource.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return Resource.ARTICLE;
    }

    public static Resource getResourceTypeEnumByType(int type) {
        for (Resource resource : Resource.values()) {
            if (resource.getValue() == type) {
                return resource;
            }
        }
        return Resource.ARTICLE;
    }

    public static UploadFile getUploadFileTypeEnumByType(int type) {
        for (UploadFile file : UploadFile.values()) {
            if (file.getValue() == type) {
                return file;
            }
        }
        return UploadFile.ARTICLE;
    }
}
