// Stands in for the SweetAlert fork's CommonAlertDialog: a confirm dialog, built in code
package com.pedant.SweetAlert;

import android.content.Context;

import com.dordaria.app.R;

public class CommonAlertDialog extends SweetTextDialog<CommonAlertDialog> {
    public interface OnSweetClickListener {
        void onClick(CommonAlertDialog dialog);
    }

    public CommonAlertDialog(Context context, int alertType) {
        super(context, R.id.custom_image, R.id.tv_title, R.id.tv_desc, R.id.tv_ok);
    }

    public CommonAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        onConfirm = listener == null ? null : () -> listener.onClick(this);
        return this;
    }

    public CommonAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        onCancel = listener == null ? null : () -> listener.onClick(this);
        return this;
    }
}
