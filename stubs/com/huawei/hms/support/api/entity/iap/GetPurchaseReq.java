package com.huawei.hms.support.api.entity.iap;

/**
 * Stand-in for the request of the unconsumed purchases.
 */
public class GetPurchaseReq {
    public int priceType;
    public String continuationToken;
}
