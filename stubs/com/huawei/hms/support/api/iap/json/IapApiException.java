package com.huawei.hms.support.api.iap.json;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the HMS in-app purchase failure.
 */
public class IapApiException extends ApiException {

    public IapApiException(Status status) {
        super(status);
    }
}
