// Stands in for BottomSheetPickers' time picker base and its listener
package com.philliphsu.bottomsheetpickers.time;

import android.view.ViewGroup;

import com.philliphsu.bottomsheetpickers.BottomSheetPickerDialog;

public abstract class BottomSheetTimePickerDialog extends BottomSheetPickerDialog {
    public interface OnTimeSetListener {
        void onTimeSet(ViewGroup viewGroup, int hourOfDay, int minute);
    }
}
