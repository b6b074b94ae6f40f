// Stands in for MNDialog's progress-bar dialog: a horizontal bar and a message
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MProgressBarDialog {
    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView text;

    private MProgressBarDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        text = new TextView(context);
        root.addView(bar);
        root.addView(text);
        dialog.setContentView(root);
    }

    /**
     * The animate flag is ignored here, so the bar jumps straight to the new value, unlike
     * MNDialog, which can animate the change.
     */
    public void showProgress(int progress, String message, boolean animate) {
        bar.setProgress(progress);
        text.setText(message);
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        // Style 1 is the horizontal bar; it is the only one built here.
        public Builder setStyle(int style) {
            return this;
        }

        public MProgressBarDialog build() {
            return new MProgressBarDialog(context);
        }
    }
}
