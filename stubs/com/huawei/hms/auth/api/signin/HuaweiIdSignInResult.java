package com.huawei.hms.auth.api.signin;

import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in screen's result, read from its JSON:
 * {"status":{"statusCode":0,"statusMessage":".."},"signInHuaweiId":{"openId":"..","displayName":".."}}.
 */
public class HuaweiIdSignInResult {

    private Status status;
    private SignInHuaweiId signInHuaweiId;

    public HuaweiIdSignInResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        JSONObject status = result.getJSONObject("status");
        this.status = new Status(status.getInt("statusCode"), status.optString("statusMessage"));
        JSONObject account = result.optJSONObject("signInHuaweiId");
        if (account != null) {
            signInHuaweiId = new SignInHuaweiId(account.getString("openId"), account.optString("displayName"));
        }
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return signInHuaweiId;
    }
}
