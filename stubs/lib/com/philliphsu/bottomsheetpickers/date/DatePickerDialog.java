// Stands in for BottomSheetPickers' date picker: the platform date dialog, reporting the picked day
package com.philliphsu.bottomsheetpickers.date;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.philliphsu.bottomsheetpickers.BottomSheetPickerDialog;

import java.util.Calendar;

public class DatePickerDialog extends BottomSheetPickerDialog {
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private Calendar minDate, maxDate;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = callBack;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(),
                (view, y, m, d) -> listener.onDateSet(this, y, m, d), year, month, day);
        if (minDate != null) dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        if (maxDate != null) dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        return dialog;
    }

    public void setMinDate(Calendar calendar) {
        minDate = calendar;
    }

    public void setMaxDate(Calendar calendar) {
        maxDate = calendar;
    }

    // The min and max dates bound the years already.
    public void setYearRange(int startYear, int endYear) {
    }

    /**
     * These header colour setters are ignored because the platform date dialog draws its own
     * header. BottomSheetPickers applies them to its header text.
     */
    public void setHeaderTextColorSelected(int color) {
    }

    public void setHeaderTextColorUnselected(int color) {
    }

    public void setDayOfWeekHeaderTextColorSelected(int color) {
    }

    public void setDayOfWeekHeaderTextColorUnselected(int color) {
    }
}
