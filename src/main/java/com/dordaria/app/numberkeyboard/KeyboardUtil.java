/*
 * Connects the on-screen NumKeyBoardView to one EditText. The constructor subscribes to the
 * keyboard's key presses. attachTo picks the target field and keeps the system keyboard away.
 * onKey either fires the OK or cancel callback or edits the field at its cursor. The activity's
 * layout must already hold R.id.keyboard_view at construction, since the view is looked up there.
 */
package com.dordaria.app.numberkeyboard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dordaria.app.R;

/**
 * 把界面中的NumKeyBoardView(R.id.keyboard_view)绑定到输入框
 */
public class KeyboardUtil {
    private final Activity activity;
    private EditText editText;
    private OnOkClick onOkClick;
    private onCancelClick onCancelClick;

    public interface OnOkClick {
        void onOkClick();
    }

    public interface onCancelClick {
        void onCancellClick();
    }

    public KeyboardUtil(Activity activity) {
        this.activity = activity;
        NumKeyBoardView keyboardView = activity.findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyPressListener(this::onKey);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    public void setOnCancelClick(onCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    /**
     * 按键输入到editText，并隐藏系统键盘
     */
    public void attachTo(EditText editText) {
        // Only the most recently attached field receives input; calling this again switches the
        // target.
        this.editText = editText;
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void onKey(String key) {
        if (NumKeyBoardView.OK.equals(key)) {
            if (onOkClick != null) {
                onOkClick.onOkClick();
            }
        } else if (NumKeyBoardView.CANCEL.equals(key)) {
            if (onCancelClick != null) {
                onCancelClick.onCancellClick();
            }
        } else if (editText != null) {
            Editable text = editText.getText();
            // Selection ends are -1 when the field has no selection, so both are clamped to 0.
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            if (NumKeyBoardView.DELETE.equals(key)) {
                // A selected range is removed; otherwise the character before the cursor goes.
                // With 123 and the cursor at 3 the text becomes 12, and with the cursor at 0
                // nothing happens.
                if (start != end) {
                    text.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
            } else {
                // Any other key replaces the selection or is inserted at the cursor, so 4 typed at
                // the end of 123 gives 1234.
                text.replace(Math.min(start, end), Math.max(start, end), key);
            }
        }
    }
}
