/*
 * Resource kinds, each pairing a Chinese display name with an integer code: 1000x for product and
 * service, 1100x for material types. EnumUtil finds them by name or by code, and the setters alter
 * the shared constant for the whole process.
 */
package com.sdk.type;

public enum Resource {

    PRODUCT("产品", 10001),
    SERVICE("服务", 10002),
    ARTICLE("文章", 11001),
    POSTER("海报", 11002),
    VIDEO("视频", 11003),
    FILE("文件", 11004),
    CIRCLE_FRIEND("九宫格", 11005),
    BROCHURE("宣传手册", 11006),
    COMPANY_SOLUTION("解决方案", 11007),
    COMPANY_CASE("案例", 11008);

    String name;
    int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    Resource(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
