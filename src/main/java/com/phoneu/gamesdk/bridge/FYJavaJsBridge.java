/*
 * Turns a job's result into JSON text and hands it to the game's script by evaluating a call to
 * FYJavaJsBridge.onResult through the Cocos2d-x bridge; buildResult makes the text that callJs
 * then carries.
 */
package com.phoneu.gamesdk.bridge;

import com.alibaba.fastjson.JSON;
import com.phoneu.gamesdk.model.ResultBase;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands results to the game's script through the engine's bridge.
 */
public final class FYJavaJsBridge {

    private FYJavaJsBridge() {
    }

    /** The result as JSON text with its code and data. */
    public static String buildResult(ResultBase result) {
        // fastjson writes the bean through its getters, so the text carries the fields code and
        // data.
        return JSON.toJSONString(result);
    }

    /** Calls the script's callback with the key and the result text. */
    public static void callJs(String key, String result) {
        // Both arguments are JSON-encoded into quoted, escaped script string literals, so the
        // result reaches the script as JSON text inside a string and must be parsed there again.
        Cocos2dxJavascriptJavaBridge.evalString(
                "FYJavaJsBridge.onResult(" + JSON.toJSONString(key) + "," + JSON.toJSONString(result) + ")");
    }
}
