// Stands in for the SweetAlert fork's LeftAlertDialog: a confirm dialog with left-aligned content, built in code
package com.pedant.SweetAlert;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dordaria.app.R;

public class LeftAlertDialog extends SweetTextDialog<LeftAlertDialog> {
    public interface OnSweetClickListener {
        void onClick(LeftAlertDialog dialog);
    }

    public LeftAlertDialog(Context context, int alertType) {
        super(context, R.id.custom_image, R.id.tv_title, R.id.tv_desc, R.id.tv_ok);
        ((TextView) findViewById(R.id.tv_desc)).setGravity(Gravity.START);
    }

    public LeftAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        onConfirm = listener == null ? null : () -> listener.onClick(this);
        return this;
    }

    public LeftAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        onCancel = listener == null ? null : () -> listener.onClick(this);
        return this;
    }
}
