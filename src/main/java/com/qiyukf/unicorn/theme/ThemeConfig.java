/*
 * Immutable holder of one packed ARGB colour that ThemeManager stores as the custom theme.
 */
package com.qiyukf.unicorn.theme;

/**
 * A custom theme: its colour.
 */
public class ThemeConfig {

    private final int themeColor;

    public ThemeConfig(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getThemeColor() {
        return themeColor;
    }
}
