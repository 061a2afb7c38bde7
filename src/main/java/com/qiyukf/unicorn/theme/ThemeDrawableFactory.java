/*
 * Builds a state-list button background from a single ARGB colour.
 */
package com.qiyukf.unicorn.theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables in the theme's colour.
 */
public final class ThemeDrawableFactory {

    private ThemeDrawableFactory() {
    }

    /** A button background: the colour when enabled, darker when pressed, faded when disabled. */
    public static Drawable createButtonBackground(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scaling the HSV value by 0.8 darkens the pressed shade; e.g. a value of 1.0 becomes 0.8,
        // while hue and saturation stay the same.
        hsv[2] *= 0.8f;
        StateListDrawable background = new StateListDrawable();
        // States are matched in order and the first match wins, so disabled comes first and the
        // empty catch-all comes last. The disabled shade keeps the RGB and forces alpha to 0x66;
        // e.g. opaque red 0xFFFF0000 becomes 0x66FF0000.
        background.addState(new int[]{-android.R.attr.state_enabled},
                new ColorDrawable((color & 0x00FFFFFF) | 0x66000000));
        background.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(Color.HSVToColor(Color.alpha(color), hsv)));
        background.addState(new int[0], new ColorDrawable(color));
        return background;
    }
}
