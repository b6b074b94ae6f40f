// Stand-in for XUI VerifyCodeEditText: a 4-digit code input that reports when it is complete.
package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerifyCodeEditText extends LinearLayout {
    /**
     * The digit count is fixed at 4 and attrs are ignored, all in one plain field. The library
     * reads the count from an attribute and draws one box per digit.
     */
    private static final int COUNT = 4;
    private EditText input;
    private OnInputListener listener;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(1f);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                if (s.length() == 0) {
                    listener.onClear();
                } else if (s.length() == COUNT) {
                    listener.onComplete(s.toString());
                } else {
                    listener.onChange(s.toString());
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getInputValue() {
        return input.getText().toString();
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void onComplete(String input);

        void onChange(String input);

        void onClear();
    }
}
