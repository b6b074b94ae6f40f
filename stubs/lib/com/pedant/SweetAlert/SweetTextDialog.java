// Stands in for the SweetAlert fork's confirm dialogs: title, content, top image and two buttons
package com.pedant.SweetAlert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaria.app.R;

abstract class SweetTextDialog<D extends SweetTextDialog<D>> extends SweetDialog {
    private final TextView cancel;
    Runnable onConfirm, onCancel;

    SweetTextDialog(Context context, int... ids) {
        super(context, ids);
        cancel = new TextView(context);
        cancel.setGravity(Gravity.CENTER);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> run(onCancel));
        buttons.addView(cancel, 0, new LinearLayout.LayoutParams(0, dp(44), 1));
        findViewById(R.id.tv_ok).setOnClickListener(v -> run(onConfirm));
        findViewById(R.id.custom_image).setVisibility(View.GONE);
    }

    // A button without a listener closes the dialog.
    private void run(Runnable listener) {
        if (listener == null) dismiss();
        else listener.run();
    }

    @SuppressWarnings("unchecked")
    private D self() {
        return (D) this;
    }

    public D setTitleText(String text) {
        ((TextView) findViewById(R.id.tv_title)).setText(text);
        return self();
    }

    // The content may carry simple HTML (<font>, <br>).
    public D setContentText(String text) {
        ((TextView) findViewById(R.id.tv_desc)).setText(text == null ? null : Html.fromHtml(text));
        return self();
    }

    public D setTopImage(int resourceId) {
        ImageView image = findViewById(R.id.custom_image);
        image.setImageResource(resourceId);
        image.setVisibility(resourceId == 0 ? View.GONE : View.VISIBLE);
        return self();
    }

    public D setTopImage(Drawable drawable) {
        ImageView image = findViewById(R.id.custom_image);
        image.setImageDrawable(drawable);
        image.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        return self();
    }

    public D setConfirmText(String text) {
        ((TextView) findViewById(R.id.tv_ok)).setText(text);
        return self();
    }

    public D setCancelText(String text) {
        cancel.setText(text);
        return showCancelButton(!TextUtils.isEmpty(text));
    }

    public D showCancelButton(boolean isShow) {
        cancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return self();
    }
}
