package com.google.android.apps.gsa.shared.ui.layout;

import android.content.Context;
import android.util.DisplayMetrics;

public class WidthCalculator {

    /** The same width as getAvailableWidth. */
    public static int calculateWidth(Context context, int mode) {
        return getAvailableWidth(context, mode);
    }

    /**
     * The width in pixels that content may take: the whole display width in wide mode (2), else
     * the display's shorter side, so content keeps its portrait width in landscape.
     */
    public static int getAvailableWidth(Context context, int mode) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return mode == 2 ? metrics.widthPixels : Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
