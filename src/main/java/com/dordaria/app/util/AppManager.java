/*
 * Keeps one process-wide list of activities so that all of them can be finished together.
 * finishAllActivity finishes each one not already finishing, then empties the list.
 */
package com.dordaria.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Only removes the activity: BaseActivity.finish() calls this, so finishing here would recurse.
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // The loop iterates a copy because each finish() calls finishActivity, which removes items
        // from the list during the loop.
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
