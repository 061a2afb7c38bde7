/*
 * Reads one value from the application's manifest meta-data through the package manager.
 */
package com.phoneu.gamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's settings.
 */
public final class PUHWDeviceUtils {

    private PUHWDeviceUtils() {
    }

    /** The application's meta-data value {@code key} as a String, or null when it is absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. A value of any type is turned into
            // text with String.valueOf, so an int 5 becomes "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
