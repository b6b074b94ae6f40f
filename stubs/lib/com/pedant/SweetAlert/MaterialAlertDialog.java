// Stands in for the SweetAlert fork's MaterialAlertDialog: a confirm dialog with a close icon, built in code
package com.pedant.SweetAlert;

import android.content.Context;

import com.dordaria.app.R;

public class MaterialAlertDialog extends SweetTextDialog<MaterialAlertDialog> {
    public interface OnSweetClickListener {
        void onClick(MaterialAlertDialog dialog);
    }

    public MaterialAlertDialog(Context context, int alertType) {
        super(context, R.id.custom_image, R.id.iv_close, R.id.tv_title, R.id.tv_desc, R.id.tv_ok);
    }

    public MaterialAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        onConfirm = listener == null ? null : () -> listener.onClick(this);
        return this;
    }

    public MaterialAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        onCancel = listener == null ? null : () -> listener.onClick(this);
        return this;
    }
}
