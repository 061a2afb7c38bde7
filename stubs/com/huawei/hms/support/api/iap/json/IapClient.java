package com.huawei.hms.support.api.iap.json;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.iap.ConsumePurchaseReq;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentWithPriceReq;
import com.huawei.hms.support.api.entity.iap.GetPurchaseReq;
import com.huawei.hms.support.api.iap.BuyResultInfo;
import com.huawei.hms.support.api.iap.ConsumePurchaseResult;
import com.huawei.hms.support.api.iap.GetBuyIntentResult;
import com.huawei.hms.support.api.iap.GetPurchasesResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-app purchase client, over the one purchase that {@link Iap} holds.
 */
public class IapClient {

    public static final String ACTION_PAY = "com.huawei.hms.support.api.iap.PAY";
    static final int ORDER_STATE_FAILED = -1;
    static final int ORDER_STATE_CANCEL = 60000;
    static final int ORDER_PRODUCT_NOT_OWNED = 60051;

    private final Activity activity;

    IapClient(Activity activity) {
        this.activity = activity;
    }

    /** The pay screen, with the paid purchase as its signed payment data; unpaid, the request unsigned. */
    public Task<GetBuyIntentResult> getBuyIntentWithPrice(GetBuyIntentWithPriceReq req) {
        PendingIntent payScreen = PendingIntent.getActivity(activity, 0, new Intent(ACTION_PAY), PendingIntent.FLAG_IMMUTABLE);
        Status status = new Status(0, "success", payScreen);
        if (Iap.paidData == null) {
            return Task.forResult(new GetBuyIntentResult(status, JSON.toJSONString(req), null));
        }
        return Task.forResult(new GetBuyIntentResult(status, Iap.paidData, Iap.paidSignature));
    }

    /** The pay screen's result: no result intent is a cancel, and only a paid purchase pays. */
    public BuyResultInfo getBuyResultInfoFromIntent(Intent data) {
        if (data == null) {
            return new BuyResultInfo(ORDER_STATE_CANCEL, null, null);
        }
        // Apart from the null check, the intent's contents are never read, whereas HMS reads the
        // pay result from the intent.
        if (Iap.paidData == null) {
            return new BuyResultInfo(ORDER_STATE_FAILED, null, null);
        }
        Iap.consumed = false;
        return new BuyResultInfo(0, Iap.paidData, Iap.paidSignature);
    }

    /**
     * The price type and continuation token are ignored, and the answer is a single page holding
     * at most the one stored purchase, with no continuation token.
     */
    public Task<GetPurchasesResult> getPurchases(GetPurchaseReq req) {
        List<String> owned = new ArrayList<>();
        if (Iap.paidData != null && !Iap.consumed) {
            owned.add(Iap.paidData);
        }
        return Task.forResult(new GetPurchasesResult(owned, null));
    }

    public Task<ConsumePurchaseResult> consumePurchase(ConsumePurchaseReq req) {
        // developerChallenge is ignored; only the purchase token is compared.
        if (Iap.paidData == null || Iap.consumed
                || !JSON.parseObject(Iap.paidData).getString("purchaseToken").equals(req.purchaseToken)) {
            return Task.forException(new IapApiException(new Status(ORDER_PRODUCT_NOT_OWNED, "product not owned")));
        }
        Iap.consumed = true;
        return Task.forResult(new ConsumePurchaseResult());
    }
}
