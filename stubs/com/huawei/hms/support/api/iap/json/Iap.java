package com.huawei.hms.support.api.iap.json;

import android.app.Activity;

/**
 * Stand-in for HUAWEI in-app purchases. It has no signing key and answers unpaid: no payment is
 * signed, no pay screen pays and no purchase is owned, until a test's own call to
 * {@link #setPaidPurchase} gives the purchase that the account has paid, with the test's signature.
 */
public final class Iap {

    static String paidData;
    static String paidSignature;
    static boolean consumed;

    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }

    /** For tests only: the purchase JSON (productId, purchaseToken, developerPayload) and its signature; null clears it. */
    public static void setPaidPurchase(String inAppPurchaseData, String inAppDataSignature) {
        paidData = inAppPurchaseData;
        paidSignature = inAppDataSignature;
        consumed = false;
    }
}
