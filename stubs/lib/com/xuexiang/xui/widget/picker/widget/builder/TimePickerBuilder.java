// Stand-in for XUI TimePickerBuilder: collects the time picker's settings.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public OnTimeSelectChangeListener changeListener;
    public String title;
    /**
     * outSideCancelable starts as false here, while the library's picker options default to
     * cancelable.
     */
    public boolean dialog, outSideCancelable;
    public Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(TimePickerType type) {
        // The type is ignored. The stub picker always shows a date picker and a 24-hour
        // hour-and-minute picker, while the library shows just the fields the type names.
        return this;
    }

    public TimePickerBuilder setTitleText(String textContentTitle) {
        title = textContentTitle;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        dialog = isDialog;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
