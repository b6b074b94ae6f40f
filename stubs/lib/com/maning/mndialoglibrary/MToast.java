// Stands in for MNDialog's toasts: plain platform toasts
package com.maning.mndialoglibrary;

import android.content.Context;
import android.widget.Toast;

public class MToast {
    public static Toast makeTextShort(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast makeTextLong(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }
}
