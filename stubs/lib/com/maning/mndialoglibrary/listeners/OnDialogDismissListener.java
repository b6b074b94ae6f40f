// Stands in for MNDialog's dismiss callback
package com.maning.mndialoglibrary.listeners;

public interface OnDialogDismissListener {
    void onDismiss();
}
