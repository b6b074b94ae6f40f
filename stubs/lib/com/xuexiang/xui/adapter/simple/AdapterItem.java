// Stand-in for XUI AdapterItem: a titled menu entry.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {
    private final CharSequence title;

    public AdapterItem(CharSequence title) {
        this.title = title;
    }
}
