// Stand-in for XUI MaterialDialog: a dialog with a title, content, an input, a list or a custom layout, and two buttons.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    private final Builder builder;
    private EditText input;

    MaterialDialog(final Builder b) {
        super(b.context);
        builder = b;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = b.context;
        int pad = dp(24);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        if (b.title != null) {
            TextView title = text(b.title, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(title);
        }
        if (b.content != null) {
            root.addView(text(b.content, 15));
        }
        if (b.customLayout != 0) {
            View custom = LayoutInflater.from(c).inflate(b.customLayout, root, false);
            if (b.wrapInScrollView) {
                ScrollView scroll = new ScrollView(c);
                scroll.addView(custom);
                custom = scroll;
            }
            root.addView(custom);
        }
        if (b.inputCallback != null) {
            input = new EditText(c);
            input.setInputType(b.inputType);
            input.setHint(b.hint);
            input.setText(b.prefill);
            root.addView(input);
        }
        if (b.items != null) {
            for (int i = 0; i < b.items.length; i++) {
                final int position = i;
                final TextView item = text(b.items[i], 16);
                item.setPadding(0, dp(12), 0, dp(12));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (b.listCallback != null) {
                            b.listCallback.onSelection(MaterialDialog.this, item, position, item.getText());
                        }
                        dismiss();
                    }
                });
                root.addView(item);
            }
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        if (b.negativeText != null) {
            TextView negative = button(b.negativeText, DialogAction.NEGATIVE, b.onNegative);
            if (b.negativeColor != 0) {
                negative.setTextColor(b.negativeColor);
            }
            buttons.addView(negative);
        }
        if (b.positiveText != null) {
            final TextView positive = button(b.positiveText, DialogAction.POSITIVE, b.onPositive);
            buttons.addView(positive);
            if (input != null) {
                TextWatcher check = new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {
                        // The library also shows a "current/max" counter under the input when a
                        // range is set. This stub has no counter; it only enables or dims the
                        // positive button.
                        int length = s.length();
                        positive.setEnabled(length >= Math.max(b.minLength, b.allowEmptyInput ? 0 : 1)
                                && (b.maxLength <= 0 || length <= b.maxLength));
                        positive.setAlpha(positive.isEnabled() ? 1f : 0.4f);
                    }
                };
                input.addTextChangedListener(check);
                check.afterTextChanged(input.getText());
            }
        }
        setCancelable(b.cancelable);
        setContentView(root);
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density);
    }

    private TextView text(CharSequence value, int sp) {
        TextView view = new TextView(builder.context);
        view.setText(value);
        view.setTextSize(sp);
        view.setPadding(0, 0, 0, dp(12));
        return view;
    }

    private TextView button(CharSequence label, final DialogAction action, final SingleButtonCallback callback) {
        TextView button = text(label, 15);
        button.setPadding(dp(16), dp(12), dp(8), dp(12));
        TypedValue accent = new TypedValue();
        if (builder.context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)) {
            button.setTextColor(accent.data);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The public library calls the onPositive callback first and the input callback
                // after it, both only when the dialog is set to do so. This stub calls the input
                // callback before onPositive.
                if (action == DialogAction.POSITIVE && builder.inputCallback != null) {
                    builder.inputCallback.onInput(MaterialDialog.this, input.getText());
                }
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                dismiss();
            }
        });
        return button;
    }

    public final EditText getInputEditText() {
        return input;
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, hint, prefill, positiveText, negativeText;
        CharSequence[] items;
        int inputType = InputType.TYPE_CLASS_TEXT, minLength, maxLength, negativeColor, customLayout;
        boolean allowEmptyInput = true, cancelable = true, wrapInScrollView;
        InputCallback inputCallback;
        SingleButtonCallback onPositive, onNegative;
        ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder inputType(int type) {
            inputType = type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.hint = hint;
            this.prefill = prefill;
            this.allowEmptyInput = allowEmptyInput;
            inputCallback = callback;
            return this;
        }

        public Builder inputRange(int minLength, int maxLength) {
            this.minLength = minLength;
            this.maxLength = maxLength;
            return this;
        }

        public Builder positiveText(CharSequence message) {
            positiveText = message;
            return this;
        }

        public Builder negativeText(CharSequence message) {
            negativeText = message;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customLayout = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder items(int itemsRes) {
            items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }
}
