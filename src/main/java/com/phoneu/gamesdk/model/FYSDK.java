/*
 * Routes the script's calls to the channel SDK. init stores the activity and the SDK in static
 * fields, and call later reads both fields, so init must run first. call looks up a public method
 * of that name with the parameters (Activity, String, Callback) and runs it on the UI thread.
 * Whatever result the job reports through its Callback goes back through FYJavaJsBridge, under the
 * same method name.
 */
package com.phoneu.gamesdk.model;

import android.app.Activity;
import android.util.Log;

import com.phoneu.gamesdk.bridge.FYJavaJsBridge;

import java.lang.reflect.Method;

/**
 * The SDK layer: holds the activity and the channel SDK that the start set up, and gives the game's
 * script one entry that calls a job by its method name.
 */
public final class FYSDK {

    private static final String TAG = "FYSDK";

    private static Activity activity;
    private static PhoneuSDK sdk;

    public interface Callback {
        void onResult(ResultBase result);
    }

    private FYSDK() {
    }

    public static void init(Activity activity, PhoneuSDK sdk) {
        FYSDK.activity = activity;
        FYSDK.sdk = sdk;
    }

    /**
     * Called by the game's script: runs the job {@code method} with its argData on the UI thread; its
     * result goes back to the script under the method's name.
     */
    public static void call(final String method, final String argData) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getMethod finds only public methods, inherited ones included, that take
                    // exactly these parameter types. An unknown name or any other signature throws
                    // NoSuchMethodException, which is only logged, so the script gets no answer.
                    Method job = sdk.getClass().getMethod(method, Activity.class, String.class, Callback.class);
                    job.invoke(sdk, activity, argData, new Callback() {
                        @Override
                        public void onResult(ResultBase result) {
                            // Each time the job reports, one result is sent under the method's
                            // name, e.g. under the key "gameLogin" for the gameLogin job.
                            FYJavaJsBridge.callJs(method, FYJavaJsBridge.buildResult(result));
                        }
                    });
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "no job " + method, e);
                }
            }
        });
    }
}
