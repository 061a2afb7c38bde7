package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * Stand-in for HUAWEI game services' entry.
 */
public final class Games {

    private Games() {
    }

    public static PlayersClient getPlayersClient(Activity activity, SignInHuaweiId signInHuaweiId) {
        // The activity is ignored here, unlike the real call, which builds the client for that
        // activity.
        return new PlayersClient(signInHuaweiId);
    }
}
