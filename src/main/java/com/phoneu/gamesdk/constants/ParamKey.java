/*
 * Holds the key the script knows the certification result by; it equals that job's method name,
 * which FYSDK.call also uses as the result key.
 */
package com.phoneu.gamesdk.constants;

/**
 * Keys the game's script knows results by.
 */
public final class ParamKey {

    public static final String CERTIFICATION = "certification";

    private ParamKey() {
    }
}
