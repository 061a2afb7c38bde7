package com.huawei.hms.jos.games;

/**
 * Stand-in for a player's level info.
 */
public class PlayerLevelInfo {

    private final PlayerLevel currentLevel;

    PlayerLevelInfo(PlayerLevel currentLevel) {
        this.currentLevel = currentLevel;
    }

    public PlayerLevel getCurrentLevel() {
        return currentLevel;
    }
}
