// Stands in for BottomSheetPickers' number-pad time picker: the platform time dialog, reporting the picked time
package com.philliphsu.bottomsheetpickers.time.numberpad;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog;

import java.util.Calendar;

/**
 * Opens the platform clock picker at the current time, not the library's number pad, and ignores
 * header colors.
 */
public class NumberPadTimePickerDialog extends BottomSheetTimePickerDialog {
    private OnTimeSetListener listener;

    public static NumberPadTimePickerDialog newInstance(OnTimeSetListener listener) {
        NumberPadTimePickerDialog dialog = new NumberPadTimePickerDialog();
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new TimePickerDialog(requireContext(), (view, hour, minute) -> listener.onTimeSet(view, hour, minute),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireContext()));
    }

    public void setHeaderTextColor(int color) {
    }
}
