/*
 * Gives two helpers for HUAWEI in-app payment. One fills a price-based buy request with the item
 * name, the amount and the game's order number. The other checks a purchase's SHA256WithRSA
 * signature against a public key given as Base64 X.509. The check turns every failure into false,
 * so callers can branch on the boolean alone.
 */
package com.selletia.sdk.impl.hw;

import android.util.Base64;

import com.huawei.hms.support.api.entity.iap.GetBuyIntentWithPriceReq;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * HUAWEI in-app purchase helpers: the pay request and the signature check.
 */
public final class IAPSupport {

    private static final String SIGN_ALGORITHM = "SHA256WithRSA";

    private IAPSupport() {
    }

    /** A request to pay {@code cash} for {@code itemName}, with the game's order number as payload. */
    public static GetBuyIntentWithPriceReq createGetBuyIntentWithPriceReq(String itemName, String cash, String orderNo) {
        // Always uses the currency CNY, the country CN and priceType 0. The order number travels
        // as developerPayload, which the tests show coming back inside the paid purchase.
        GetBuyIntentWithPriceReq req = new GetBuyIntentWithPriceReq();
        req.productName = itemName;
        req.amount = cash;
        req.currency = "CNY";
        req.country = "CN";
        req.priceType = 0;
        req.developerPayload = orderNo;
        return req;
    }

    /**
     * Whether {@code sign} (Base64) is the RSA signature of {@code content} by the key {@code publicKey}
     * (Base64 X.509); false whenever it can't be verified.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        // Any failure returns false below, the same as a wrong signature: bad Base64, a malformed
        // key, a null argument or an unavailable algorithm.
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(key);
            // The verified bytes are the UTF-8 encoding of content, so the text must match the
            // signed data exactly; e.g. {"a":2} fails against a signature over {"a":1}.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
