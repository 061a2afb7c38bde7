package com.huawei.hms.jos;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the JOS apps client: init logs that the game's JOS services started.
 */
public class JosAppsClient {

    private final Activity activity;

    JosAppsClient(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        Log.i("JosApps", "init for " + activity.getPackageName());
    }
}
