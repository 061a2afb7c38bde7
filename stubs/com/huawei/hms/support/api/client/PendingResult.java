package com.huawei.hms.support.api.client;

/**
 * Stand-in for an HMS pending result: the result is there when it is made and goes to the callback at once.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
