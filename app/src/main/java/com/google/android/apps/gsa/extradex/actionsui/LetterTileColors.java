/*
 * Picks a tile background color for a string by hashing it into a color array from resources. The
 * array, its length and the default color are static, loaded by the first constructor and shared
 * by all later instances.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.google.android.googlequicksearchbox.R;

public class LetterTileColors {
    private static TypedArray colorArray;
    private static int colorCount;
    private static int defaultColor;
    private final String letter;

    public LetterTileColors(Resources res, String letter) {
        this.letter = letter;
        if (colorArray == null) {
            colorArray = res.obtainTypedArray(R.array.letter_tile_colors);
            colorCount = res.getInteger(R.integer.letter_tile_colors_length);
            defaultColor = res.getColor(R.color.letter_tile_default_color);
        }
    }

    public final int getColor() {
        if (TextUtils.isEmpty(this.letter)) {
            return defaultColor;
        }
        // Example: hash -7 with 5 colors gives 7 % 5 = 2; getColor falls back to the default if
        // entry 2 has no color.
        int res = Math.abs(this.letter.hashCode()) % colorCount;
        return colorArray.getColor(res, defaultColor);
    }
}
