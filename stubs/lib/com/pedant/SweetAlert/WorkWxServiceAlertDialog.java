// Stands in for the SweetAlert fork's WorkWxServiceAlertDialog: an image, a picture, a title, a text and a QR code with an OK button, built in code; the caller fills the views by id
package com.pedant.SweetAlert;

import android.content.Context;

import com.dordaria.app.R;

public class WorkWxServiceAlertDialog extends SweetDialog {
    public WorkWxServiceAlertDialog(Context context, int alertType) {
        super(context, R.id.custom_image, R.id.iv_close, R.id.iv_pic, R.id.tv_title, R.id.tv_desc, R.id.iv_qrcode, R.id.tv_ok);
    }
}
