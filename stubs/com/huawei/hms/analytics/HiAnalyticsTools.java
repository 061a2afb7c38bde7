package com.huawei.hms.analytics;

/**
 * Stand-in for HUAWEI Analytics' tools: the switch for its log.
 */
public final class HiAnalyticsTools {

    static boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
    }
}
