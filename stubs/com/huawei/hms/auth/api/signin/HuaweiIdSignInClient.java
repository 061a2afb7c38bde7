package com.huawei.hms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for the HUAWEI ID sign-in client: it gives the sign-in screen's intent.
 */
public class HuaweiIdSignInClient {

    public static final String ACTION_SIGN_IN = "com.huawei.hms.auth.api.signin.SIGN_IN";

    HuaweiIdSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
