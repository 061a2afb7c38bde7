package com.huawei.hms.support.api.iap;

import java.util.List;

/**
 * Stand-in for a page of unconsumed purchases.
 */
public class GetPurchasesResult {

    private final List<String> inAppPurchaseDataList;
    private final String continuationToken;

    public GetPurchasesResult(List<String> inAppPurchaseDataList, String continuationToken) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.continuationToken = continuationToken;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public String getContinuationToken() {
        return continuationToken;
    }
}
