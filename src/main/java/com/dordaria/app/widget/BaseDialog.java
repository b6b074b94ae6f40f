/*
 * A Dialog with the given theme that sets its content view from a layout resource inside the
 * constructor, so findViewById works right after construction.
 */
package com.dordaria.app.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 指定主题和布局的对话框，布局在构造时设置
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
