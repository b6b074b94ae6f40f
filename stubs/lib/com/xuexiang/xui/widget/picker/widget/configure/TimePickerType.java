// Stand-in for XUI TimePickerType: which fields the time picker shows.
package com.xuexiang.xui.widget.picker.widget.configure;

public enum TimePickerType {
    ALL
}
