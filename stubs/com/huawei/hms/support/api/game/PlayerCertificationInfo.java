package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the player's real-name status: -1 not verified, 0 a minor, 1 an adult.
 */
public class PlayerCertificationInfo {

    private final Status status;
    private final int adult;

    public PlayerCertificationInfo(Status status, int adult) {
        this.status = status;
        this.adult = adult;
    }

    public Status getStatus() {
        return status;
    }

    public int hasAdault() {
        return adult;
    }
}
