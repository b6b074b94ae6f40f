/*
 * Dialog with two DatePickers inflated from fragment_date. The positive button formats each picker
 * as a date string and hands both to the listener set beforehand, while the negative button only
 * closes the dialog.
 */
package com.dordaria.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dordaria.app.R;

import java.util.Locale;

/**
 * 日期区间选择, 确定时回调开始和结束日期(yyyy-MM-dd)
 */
public class DateFragment extends DialogFragment {

    private OnDialogListener listener;

    public interface OnDialogListener {
        void onDialogClick(String start, String end);
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_date, null);
        final DatePicker start = view.findViewById(R.id.dp_start);
        final DatePicker end = view.findViewById(R.id.dp_end);
        return new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // With no listener set, confirming only closes the dialog. The two dates are
                    // passed as picked, with no check of their order.
                    if (listener != null) {
                        listener.onDialogClick(day(start), day(end));
                    }
                })
                .create();
    }

    private static String day(DatePicker picker) {
        // DatePicker months count from 0, hence the +1. The %02d pads to two digits, so month
        // index 0 and day 7 give -01-07.
        return String.format(Locale.CHINA, "%d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
