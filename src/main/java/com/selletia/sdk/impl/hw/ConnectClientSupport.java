/*
 * Keeps one HuaweiApiClient for the process and hands it to a callback once it is connected. The
 * client is created lazily from the application context. connect asks the client to connect only
 * when it isn't connected yet. It then answers at once with the client or null, depending on what
 * isConnected reports at that moment.
 */
package com.selletia.sdk.impl.hw;

import android.app.Activity;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Keeps the one HUAWEI API client and connects it before handing it on.
 */
public final class ConnectClientSupport {

    private static final ConnectClientSupport INSTANCE = new ConnectClientSupport();

    private HuaweiApiClient apiClient;

    public interface IConnectCallBack {
        /** The connected client, or null when it can't connect. */
        void onResult(HuaweiApiClient apiClient);
    }

    private ConnectClientSupport() {
    }

    public static ConnectClientSupport get() {
        return INSTANCE;
    }

    public void connect(Activity activity, IConnectCallBack callBack) {
        if (apiClient == null) {
            // Built from the application context, so the shared client doesn't hold on to the
            // first activity.
            apiClient = new HuaweiApiClient(activity.getApplicationContext());
        }
        if (!apiClient.isConnected()) {
            apiClient.connect(activity);
        }
        // Answers synchronously, exactly once per connect call, using the state right after the
        // connect request.
        callBack.onResult(apiClient.isConnected() ? apiClient : null);
    }
}
