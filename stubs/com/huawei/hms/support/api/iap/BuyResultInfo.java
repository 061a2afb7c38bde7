package com.huawei.hms.support.api.iap;

/**
 * Stand-in for the pay screen's result: 0 paid, 60000 cancelled, else failed; a paid one carries the
 * signed purchase data.
 */
public class BuyResultInfo {

    private final int returnCode;
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public BuyResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
