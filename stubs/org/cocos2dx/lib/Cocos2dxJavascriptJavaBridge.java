package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the game engine's script bridge: there is no script engine here, so it logs the
 * script that it is handed.
 */
public final class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    private Cocos2dxJavascriptJavaBridge() {
    }

    /**
     * Cocos2d-x runs this string as JavaScript; this stub only writes it to the info log.
     */
    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
