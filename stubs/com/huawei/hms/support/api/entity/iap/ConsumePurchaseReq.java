package com.huawei.hms.support.api.entity.iap;

/**
 * Stand-in for the request to consume a purchase.
 */
public class ConsumePurchaseReq {
    public String purchaseToken;
    public String developerChallenge;
}
