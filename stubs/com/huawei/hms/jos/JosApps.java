package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * Stand-in for HUAWEI JOS's entry.
 */
public final class JosApps {

    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity, SignInHuaweiId signInHuaweiId) {
        // The account argument is not used by this stub.
        return new JosAppsClient(activity);
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
