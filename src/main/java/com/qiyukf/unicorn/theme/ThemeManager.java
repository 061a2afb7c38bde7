/*
 * Process-wide singleton holding the optional custom theme; null means the default theme, and
 * hasCustomTheme only checks this field for null.
 */
package com.qiyukf.unicorn.theme;

/**
 * Holds the custom theme, when one is set.
 */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    /**
     * Lives for the whole process, which is why the dialog tests reset it to null after setting a
     * theme.
     */
    private ThemeConfig themeConfig;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** Sets the custom theme; null goes back to the default one. */
    public void setThemeConfig(ThemeConfig themeConfig) {
        this.themeConfig = themeConfig;
    }

    public boolean hasCustomTheme() {
        return themeConfig != null;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }
}
