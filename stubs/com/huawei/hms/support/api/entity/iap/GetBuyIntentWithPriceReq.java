package com.huawei.hms.support.api.entity.iap;

/**
 * Stand-in for the request to pay a price that the game sets.
 */
public class GetBuyIntentWithPriceReq {
    public String productName;
    public String amount;
    public String currency;
    public String country;
    public int priceType;
    public String developerPayload;
}
