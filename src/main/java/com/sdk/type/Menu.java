/*
 * Two menu kinds, each with an integer type code: service 1 and product 100.
 */
package com.sdk.type;

public enum Menu {
    SERVICE(1),         // 服务
    PRODUCT(100);       // 产品

    int type;

    Menu(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
