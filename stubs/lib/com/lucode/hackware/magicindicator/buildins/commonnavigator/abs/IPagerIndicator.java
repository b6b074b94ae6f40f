// Stand-in for MagicIndicator IPagerIndicator: a mark drawn under the title of the current page.
package com.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** Moves the mark from the title {@code from} toward {@code to} by {@code offset} (0 to 1). */
    void onPositionChanged(View from, View to, float offset);
}
