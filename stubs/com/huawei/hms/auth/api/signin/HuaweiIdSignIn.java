package com.huawei.hms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.json.JSONException;

/**
 * Stand-in for HUAWEI ID sign-in: the account comes from the HUAWEIID_SIGNIN_RESULT JSON that the
 * sign-in screen puts in its result intent.
 */
public final class HuaweiIdSignIn {

    public static final String EXTRA_SIGN_IN_RESULT = "HUAWEIID_SIGNIN_RESULT";
    /** The screen closed without a result: the user cancelled. */
    static final int SIGN_IN_CANCELLED = 7004;

    private HuaweiIdSignIn() {
    }

    /**
     * The activity and options are ignored, so every client gives the same intent; in HMS the
     * options decide what the sign-in asks for.
     */
    public static HuaweiIdSignInClient getClient(Activity activity, HuaweiIdSignInOptions options) {
        return new HuaweiIdSignInClient();
    }

    public static Task<SignInHuaweiId> getSignedInAccountFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_SIGN_IN_RESULT);
        if (json == null) {
            return Task.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign-in cancelled")));
        }
        try {
            HuaweiIdSignInResult result = new HuaweiIdSignInResult().fromJson(json);
            if (result.getStatus().getStatusCode() != 0 || result.getSignInHuaweiId() == null) {
                return Task.forException(new ApiException(result.getStatus()));
            }
            return Task.forResult(result.getSignInHuaweiId());
        } catch (JSONException e) {
            return Task.forException(new ApiException(new Status(-1, "bad sign-in result: " + e.getMessage())));
        }
    }
}
