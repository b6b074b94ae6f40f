// Stand-in for XUI MaterialDialog DialogAction: which button was pressed.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
