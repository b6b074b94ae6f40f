/*
 * Copies plain text to the system clipboard, showing an optional toast, and reads the first
 * clipboard item back as text.
 */
package com.dordaria.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ClipboardUtils {

    public static void copyTextToBoard(Context context, String text, String toastMsg) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        // A null or empty message copies without a toast.
        if (!TextUtils.isEmpty(toastMsg)) {
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 剪贴板文字，没有时返回""
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // An empty clipboard gives "" instead of null, so callers can use the result without
        // checking.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so the first item yields a
        // string even when it is not plain text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
