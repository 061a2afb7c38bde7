package com.huawei.hms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for HUAWEI Analytics: no data leaves the app; with the log enabled it logs its start.
 */
public final class HiAnalytics {

    private static final String TAG = "HiAnalytics";

    private HiAnalytics() {
    }

    public static HiAnalytics getInstance(Context context) {
        if (HiAnalyticsTools.logEnabled) {
            Log.i(TAG, "analytics started for " + context.getPackageName());
        }
        return new HiAnalytics();
    }
}
