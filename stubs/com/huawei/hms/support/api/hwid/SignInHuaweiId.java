package com.huawei.hms.support.api.hwid;

/**
 * Stand-in for a signed-in HUAWEI ID: the account that the sign-in screen returned.
 */
public class SignInHuaweiId {

    private final String openId;
    private final String displayName;

    public SignInHuaweiId(String openId, String displayName) {
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
