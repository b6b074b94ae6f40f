// Stands in for Umeng push's Huawei channel: no Huawei push service here, so pushes use Umeng's own channel
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
