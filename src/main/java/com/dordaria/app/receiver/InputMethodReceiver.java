/*
 * Watches for input-method-changed broadcasts and reports whether this app's keyboard is
 * unavailable (-1), enabled (0) or the current default (1). It checks the enabled keyboards by
 * label against App.appName, then the default input method id against App.packageName, and posts
 * the result as an InputMethodEvent STATUS on the default EventBus.
 */
package com.dordaria.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dordaria.app.App;
import com.sdk.event.system.InputMethodEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class InputMethodReceiver extends BroadcastReceiver {

    private int status = -1;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {

            // Reset on each broadcast so a value left in the field from an earlier broadcast
            // cannot leak into this report.
            status = -1;

            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            List<InputMethodInfo> inputMethods = inputMethodManager.getEnabledInputMethodList();

            for (InputMethodInfo method : inputMethods) {

                if (method.loadLabel(context.getPackageManager()).equals(App.appName)) {
                    // enabled
                    status = 0;
                }
            }

            String curInputMethodId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // Checked after the enabled loop so that being the default (1) overrides merely being
            // enabled (0).
            if (curInputMethodId != null && curInputMethodId.contains(App.packageName)) {
                status = 1;
            }

            EventBus.getDefault().post(new InputMethodEvent(InputMethodEvent.EventType.STATUS,null,status));

        }
    }
}
