package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the HMS API client: HMS Core is taken to be present, so connecting succeeds.
 */
public class HuaweiApiClient {

    private boolean connected;

    public HuaweiApiClient(Context context) {
    }

    /**
     * Connecting here succeeds at once, with no asynchronous connection callbacks as in HMS.
     */
    public void connect(Activity activity) {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
