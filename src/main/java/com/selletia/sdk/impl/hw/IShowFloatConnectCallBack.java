/*
 * Callback for ConnectClientSupport that shows the game float window on the activity it was built
 * with, and does nothing when no connected client is given.
 */
package com.selletia.sdk.impl.hw;

import android.app.Activity;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.game.HuaweiGame;

/**
 * Shows the game float on its activity once the client is connected.
 */
public class IShowFloatConnectCallBack implements ConnectClientSupport.IConnectCallBack {

    private final Activity activity;

    public IShowFloatConnectCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HuaweiApiClient apiClient) {
        // Null means the client wasn't connected, so the float call is skipped instead of being
        // made on it.
        if (apiClient != null) {
            HuaweiGame.HuaweiGameApi.showFloatWindow(apiClient, activity);
        }
    }
}
