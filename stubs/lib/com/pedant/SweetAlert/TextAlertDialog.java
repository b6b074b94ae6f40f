// Stands in for the SweetAlert fork's TextAlertDialog: an image, a title and a text with an OK button, built in code; the caller fills the views by id
package com.pedant.SweetAlert;

import android.content.Context;

import com.dordaria.app.R;

public class TextAlertDialog extends SweetDialog {
    public TextAlertDialog(Context context, int alertType) {
        super(context, R.id.custom_image, R.id.iv_close, R.id.tv_title, R.id.tv_desc, R.id.tv_ok);
    }
}
