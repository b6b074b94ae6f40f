/*
 * Upload categories that reuse the integer codes of Resource and add a lowercase key for each, so
 * the same code such as 11003 maps to VIDEO in both enums. EnumUtil.getUploadFileTypeEnumByType
 * resolves a code here and falls back to ARTICLE.
 */
package com.sdk.type;

public enum UploadFile {

    PRODUCT("product", 10001),
    SERVICE("service", 10002),
    ARTICLE("article", 11001),
    POSTER("poster", 11002),
    VIDEO("video", 11003),
    FILE("file", 11004),
    CIRCLE_FRIEND("circles", 11005),
    BROCHURE("brochure", 11006),
    COMPANY_SOLUTION("case", 11007),
    COMPANY_CASE("casus", 11008);

    String key;
    int value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    UploadFile(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
