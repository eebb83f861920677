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

    /**
     * The width that content may take out of the given width: no more than getAvailableWidth when
     * restricted is set, else the given width.
     */
    public static int computeWidth(Context context, int width, boolean restricted, int mode) {
        return restricted ? Math.min(width, getAvailableWidth(context, mode)) : width;
    }

    /**
     * The inset on each side that centres the content of computeWidth on the screen that the
     * context's configuration describes (so a rotated configuration gives the other orientation),
     * plus extra.
     */
    public static int compute(Context context, int extra, boolean restricted, int mode) {
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = Math.round(configuration.screenWidthDp * density);
        int screenHeight = Math.round(configuration.screenHeightDp * density);
        int content = mode == 2 ? screenWidth : Math.min(screenWidth, screenHeight);
        if (!restricted) {
            content = screenWidth;
        }
        return extra + (screenWidth - content) / 2;
    }
}
