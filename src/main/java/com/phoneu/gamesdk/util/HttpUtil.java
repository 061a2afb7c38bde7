/*
 * Adapts HttpReq's four callbacks to a single onResult that always answers on the main thread.
 * Success maps to code 0 with the response body. A failure passes the HTTP status, or -1 for an
 * exception, together with its text.
 */
package com.phoneu.gamesdk.util;

import java.util.Map;

/**
 * A form POST answering with one callback; it hands on to {@link HttpReq}.
 */
public final class HttpUtil {

    public interface Callback {
        /** 0 and the body on success, else the HTTP status (-1 for an error) and its text. */
        void onResult(int code, String msg);
    }

    private HttpUtil() {
    }

    public static void post(String url, Map<String, String> params, final Callback callback) {
        HttpReq.post(url, params, new HttpReq.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                // Code 0 can't collide with a failure, whose code is either -1 or a real status
                // other than 200.
                callback.onResult(0, result);
            }

            @Override
            public void onFail(int code, String desc) {
                callback.onResult(code, desc);
            }
        }, true);
    }
}
