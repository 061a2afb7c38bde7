/*
 * Singleton front for form POSTs that forwards every request unchanged to HttpReq.post, so
 * HttpReq's threading and failure rules apply as they are.
 */
package com.phoneu.gamesdk.util;

import android.content.Context;

import java.util.Map;

/**
 * The SDK's entry to form POSTs; it hands on to {@link HttpReq}.
 */
public final class HttpReqWrapper {

    /**
     * Created eagerly with the class, so getInstance always returns this same object.
     */
    private static final HttpReqWrapper INSTANCE = new HttpReqWrapper();

    private HttpReqWrapper() {
    }

    public static HttpReqWrapper getInstance() {
        return INSTANCE;
    }

    public void httpPostRequest(Context context, String url, Map<String, String> params, HttpReq.Callback callback,
                                boolean onMainThread) {
        HttpReq.post(url, params, callback, onMainThread);
    }
}
