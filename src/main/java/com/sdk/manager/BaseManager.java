/*
 * Lifecycle pair the manager interfaces extend: init with an Android Context, then destroy.
 */
package com.sdk.manager;

import android.content.Context;

public interface BaseManager {

    /**
     * 初始化
     */
    public void init(Context context);

    public void destroy();

}
