// Stand-in for vlayout LayoutHelper: how one section of a DelegateAdapter is laid out.
package com.alibaba.vlayout;

public abstract class LayoutHelper {
}
