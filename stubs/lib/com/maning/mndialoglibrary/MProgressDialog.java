// Stands in for MNDialog's loading dialog: a spinner and a message, one at a time
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.maning.mndialoglibrary.config.MDialogConfig;

public class MProgressDialog {
    private static Dialog dialog;

    public static void showProgress(Context context, CharSequence msg, MDialogConfig config) {
        dismissProgress();
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            root.addView(text);
        }
        d.setContentView(root);
        d.setCancelable(config.cancelable);
        d.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
        d.setOnDismissListener(di -> {
            if (dialog == di) dialog = null;
            if (config.onDialogDismissListener != null) config.onDialogDismissListener.onDismiss();
        });
        dialog = d;
        d.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }
}
