package com.huawei.hms.jos.games;

/**
 * Stand-in for a player's level.
 */
public class PlayerLevel {

    private final int levelNumber;

    PlayerLevel(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public int getLevelNumber() {
        return levelNumber;
    }
}
