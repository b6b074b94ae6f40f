/*
 * Push notification categories carrying the fixed codes 1 through 9 in declaration order, read
 * back through getValue.
 */
package com.sdk.type;

public enum Push {
    TIANYAN(1),
    ORDER(2),
    MSG(3),
    WALLET(4),
    ACTIVITY(5),
    HEADLINE(6),
    TASK(7),
    DAY_REPORT(8),
    DAILY(9);

    private final int value;

    Push(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
