// Stand-in for XUI OnTimeSelectChangeListener: told each time the picker's time changes.
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
