// Stands in for BottomSheetPickers' base dialog; the pickers here are the platform's date and time dialogs
package com.philliphsu.bottomsheetpickers;

import androidx.fragment.app.DialogFragment;

public abstract class BottomSheetPickerDialog extends DialogFragment {
    // Colours and theme are left to the platform dialogs.
    public void setThemeDark(boolean dark) {
    }

    public void setAccentColor(int color) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setHeaderColor(int color) {
    }

    public void setHeaderTextDark(boolean dark) {
    }
}
