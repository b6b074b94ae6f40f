// Stands in for the SweetAlert fork's SimpleAlertDialog: an image with an OK button, built in code; the caller fills the views by id
package com.pedant.SweetAlert;

import android.content.Context;

import com.dordaria.app.R;

public class SimpleAlertDialog extends SweetDialog {
    public SimpleAlertDialog(Context context, int alertType) {
        super(context, R.id.custom_image, R.id.iv_close, R.id.tv_ok);
    }
}
