package com.huawei.hms.support.api.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the HUAWEI game API: the player's real-name status is what a run set with
 * {@link #setPlayerCertification} (not verified until then), and the game float is a log line.
 */
public final class HuaweiGame {

    public static final String ACTION_CERTIFICATION = "com.huawei.hms.support.api.game.CERTIFICATION";
    private static final String TAG = "HuaweiGame";

    private static int playerCertification = -1;

    private HuaweiGame() {
    }

    /** -1 not verified, 0 a minor, 1 an adult. */
    public static void setPlayerCertification(int adult) {
        playerCertification = adult;
    }

    public static final class HuaweiGameApi {

        private HuaweiGameApi() {
        }

        public static PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
            // The client is ignored and the status is always success, so a missing HMS connection
            // is never reported.
            return new PendingResult<>(new PlayerCertificationInfo(new Status(0, "success"), playerCertification));
        }

        public static PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new CertificateIntentResult(new Status(0, "success"), new Intent(ACTION_CERTIFICATION)));
        }

        public static void showFloatWindow(HuaweiApiClient client, Activity activity) {
            Log.i(TAG, "float shown on " + activity.getLocalClassName());
        }

        public static void hideFloatWindow(HuaweiApiClient client, Activity activity) {
            Log.i(TAG, "float hidden on " + activity.getLocalClassName());
        }
    }
}
