/*
 * Sends a url-encoded form POST from a new thread and reports the outcome through a Callback with
 * four steps. onStart runs on the caller's thread before the worker thread starts. The worker
 * writes the encoded body and reads the response. It then either posts the answer to the main
 * looper or runs it on the worker itself. The answer calls onSuccess or onFail and then onFinish.
 */
package com.phoneu.gamesdk.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A form POST off the main thread.
 */
public final class HttpReq {

    /**
     * Applies to both connecting and reading; a timeout before a status arrives ends in onFail
     * with -1.
     */
    private static final int TIMEOUT_MS = 15000;

    public interface Callback {
        void onStart();

        void onFinish();

        void onSuccess(String result);

        void onFail(int code, String desc);
    }

    private HttpReq() {
    }

    /**
     * Posts {@code params} url-encoded to {@code url}. The callback answers on the main thread when
     * {@code onMainThread} is set, else on the worker thread; a status other than 200 or an I/O error
     * fails with that status (-1 for an error).
     */
    public static void post(final String url, final Map<String, String> params, final Callback callback,
                            final boolean onMainThread) {
        // Created on the calling thread but bound to the main looper, so posting to it works from
        // any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when an exception is thrown before the response status is read.
                int code = -1;
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(encode(params).getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    // For statuses of 400 and above, HttpURLConnection throws from getInputStream,
                    // so the body is read from the error stream instead.
                    try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        body = read(in);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // The exception's text becomes the body handed to the callback.
                    body = String.valueOf(e);
                }
                // Copied into final locals so that the anonymous Runnable can capture them.
                final int status = code;
                final String result = body;
                Runnable answer = new Runnable() {
                    @Override
                    public void run() {
                        // Only status 200 counts as success; e.g. a 201 or a 204 goes to onFail
                        // with its body.
                        if (status == HttpURLConnection.HTTP_OK) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(status, result);
                        }
                        callback.onFinish();
                    }
                };
                // When false, the callback runs on the worker thread and must not touch views.
                if (onMainThread) {
                    main.post(answer);
                } else {
                    answer.run();
                }
            }
        }).start();
    }

    /**
     * Encodes each pair as key=value and joins the pairs with '&', sending a null value as empty
     * text. For example, a=x y and b=null become a=x+y&b=, and an empty map gives an empty body.
     * The pair order follows the map's iteration order. A null key throws in URLEncoder, and that
     * exception ends in onFail with -1.
     */
    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "utf-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "utf-8"));
        }
        return form.toString();
    }

    /**
     * Reads to the end of the stream and decodes the bytes as UTF-8; a null stream, which
     * getErrorStream can return, gives an empty body.
     */
    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("utf-8");
    }
}
