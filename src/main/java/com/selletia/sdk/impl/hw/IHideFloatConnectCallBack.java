/*
 * Callback for ConnectClientSupport that hides the game float window on the activity it was built
 * with, and does nothing when no connected client is given.
 */
package com.selletia.sdk.impl.hw;

import android.app.Activity;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.game.HuaweiGame;

/**
 * Hides the game float on its activity once the client is connected.
 */
public class IHideFloatConnectCallBack implements ConnectClientSupport.IConnectCallBack {

    private final Activity activity;

    public IHideFloatConnectCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HuaweiApiClient apiClient) {
        // Null means the client wasn't connected, so the float call is skipped instead of being
        // made on it.
        if (apiClient != null) {
            HuaweiGame.HuaweiGameApi.hideFloatWindow(apiClient, activity);
        }
    }
}
