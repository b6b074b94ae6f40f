// Stand-in for XUI TimePickerView: a date and time picker window with a confirm button.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;
    private Calendar date;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        date = builder.date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void show() {
        Context c = builder.context;
        final Calendar time = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        time.set(Calendar.SECOND, 0);
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(c);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        Button cancel = new Button(c);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(c);
        ok.setText(android.R.string.ok);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        DatePicker datePicker = new DatePicker(c);
        datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        time.set(year, month, day);
                        changed(time);
                    }
                });
        TimePicker timePicker = new TimePicker(c);
        timePicker.setIs24HourView(true);
        timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(time.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                time.set(Calendar.HOUR_OF_DAY, hour);
                time.set(Calendar.MINUTE, minute);
                changed(time);
            }
        });
        root.addView(datePicker);
        root.addView(timePicker);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date = time;
                dialog.dismiss();
                builder.listener.onTimeSelected(time.getTime(), v);
            }
        });
        ScrollView scroll = new ScrollView(c);
        scroll.addView(root);
        dialog.setContentView(scroll);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        // In non-dialog mode the library adds the picker to the activity's own view tree. Here
        // both modes open a Dialog; the non-dialog one sits at the bottom, full width.
        if (!builder.dialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void changed(Calendar time) {
        if (builder.changeListener != null) {
            builder.changeListener.onTimeSelectChanged(time.getTime());
        }
    }
}
