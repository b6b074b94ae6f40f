// Stand-in for vlayout GridLayoutHelper: a section of rows (the screens use one column, laid out as a list).
package com.alibaba.vlayout.layout;

import com.alibaba.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    public GridLayoutHelper(int spanCount, int itemCount) {
    }
}
