package com.google.android.apps.gsa.shared.ui.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Sizes of the screen that layouts fit their content to. */
public final class DisplayUtils {
    /** The width of the whole display, system bars included. */
    public static final int FULL_DISPLAY = 1;
    /** The width left to the app's windows. */
    public static final int APP_WINDOW = 2;

    private DisplayUtils() {
    }

    /** The screen's width in pixels, of the whole display (FULL_DISPLAY) or of the app's windows. */
    public static int getScreenWidth(Context context, int area) {
        if (area == FULL_DISPLAY) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.widthPixels;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
