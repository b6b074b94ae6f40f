// Stands in for MNDialog's status dialog: an optional image and a message that close by themselves
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MStatusDialog {
    private final Dialog dialog;
    private final ImageView image;
    private final TextView text;

    public MStatusDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        image = new ImageView(context);
        text = new TextView(context);
        root.addView(image);
        root.addView(text);
        dialog.setContentView(root);
    }

    public void show(String msg, Drawable imageDrawable, long delayMillis) {
        image.setImageDrawable(imageDrawable);
        text.setText(msg);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, delayMillis);
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
