// Stand-in for XUI MultiLineEditText: a multi-line input with a character counter under it.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MultiLineEditText extends LinearLayout {
    private static final int MAX = 240;
    private EditText input;
    private TextView counter;

    public MultiLineEditText(Context context) {
        this(context, null);
    }

    public MultiLineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // The limit is fixed and attrs are ignored here. The library reads its maximum count, hint
        // and starting text from XML attributes.
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        input = new EditText(context);
        input.setGravity(Gravity.TOP | Gravity.START);
        input.setMinLines(3);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        counter = new TextView(context);
        counter.setGravity(Gravity.END);
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                counter.setText(s.length() + "/" + MAX);
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(counter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        counter.setText("0/" + MAX);
    }

    public MultiLineEditText setContentText(String content) {
        input.setText(content);
        return this;
    }

    public String getContentText() {
        return input.getText().toString();
    }

    public MultiLineEditText setHintText(String hintText) {
        input.setHint(hintText);
        return this;
    }
}
