package com.huawei.hms.support.api.iap;

/**
 * Stand-in for the answer to a consumed purchase.
 */
public class ConsumePurchaseResult {
}
