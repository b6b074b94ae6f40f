/*
 * Builds PopupWindowDialogs whose window sits in the top-right or top-left corner, for
 * dropdown-style menus; the caller still sets the items and shows the dialog.
 */
package com.ui.widget.popwindow;

import android.content.Context;
import android.view.Gravity;

public class DialogHelper {

    public static PopupWindowDialog getPopDialogRight(Context context) {
        PopupWindowDialog dialog = new PopupWindowDialog(context);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        return dialog;
    }

    public static PopupWindowDialog getPopDialogLeft(Context context) {
        PopupWindowDialog dialog = new PopupWindowDialog(context);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        return dialog;
    }
}
