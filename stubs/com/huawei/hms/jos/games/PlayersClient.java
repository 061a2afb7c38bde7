package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * Stand-in for the players client: the current player is the signed-in account's.
 */
public class PlayersClient {

    static final int NOT_SIGNED_IN = 7018;

    private final SignInHuaweiId signInHuaweiId;

    PlayersClient(SignInHuaweiId signInHuaweiId) {
        this.signInHuaweiId = signInHuaweiId;
    }

    public Task<Player> getCurrentPlayer() {
        if (signInHuaweiId == null) {
            return Task.forException(new ApiException(new Status(NOT_SIGNED_IN, "not signed in")));
        }
        // The task is complete at once and no service is asked, unlike the real client's
        // asynchronous lookup.
        return Task.forResult(new Player(signInHuaweiId, String.valueOf(System.currentTimeMillis())));
    }
}
