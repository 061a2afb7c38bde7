/*
 * Holds an immutable pair of a numeric code and any data object; fastjson serializes it through
 * its getters into the JSON that the script receives.
 */
package com.phoneu.gamesdk.model;

/**
 * A job's answer to the game's script: a code and its data.
 */
public class ResultBase {

    private final int code;
    private final Object data;

    public ResultBase(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
