// Stands in for Umeng push's Xiaomi channel: no Xiaomi push service here, so pushes use Umeng's own channel
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String xiaomiId, String xiaomiKey, boolean isAgooChannel) {
    }
}
