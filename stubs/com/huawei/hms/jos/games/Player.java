package com.huawei.hms.jos.games;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * Stand-in for a game player, made from the signed-in account. The stand-in has no HUAWEI signing key,
 * so the player's sign is empty, and it knows no game progress, so the player is at the first level.
 */
public class Player {

    private final SignInHuaweiId account;
    private final String signTs;

    Player(SignInHuaweiId account, String signTs) {
        this.account = account;
        this.signTs = signTs;
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return "";
    }

    public PlayerLevelInfo getLevelInfo() {
        return new PlayerLevelInfo(new PlayerLevel(1));
    }
}
