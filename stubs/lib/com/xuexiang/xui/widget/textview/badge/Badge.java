// Stand-in for XUI Badge: a number drawn over a corner of another view.
package com.xuexiang.xui.widget.textview.badge;

public interface Badge {
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeNumber(int badgeNum);
}
