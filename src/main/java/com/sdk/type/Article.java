// Stands in for the SDK's article link type enum.
package com.sdk.type;

/**
 * 链接类型
 */
public enum Article {
    公众号,
    头条,
    其他
}
