package com.huawei.hms.support.api.hwid;

/**
 * Stand-in for the HUAWEI ID sign-in options.
 */
public final class HuaweiIdSignInOptions {

    public static final HuaweiIdSignInOptions DEFAULT_GAMES_SIGN_IN = new HuaweiIdSignInOptions();

    private HuaweiIdSignInOptions() {
    }
}
