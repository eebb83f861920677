package com.google.android.apps.gsa.shared.util.view;

import android.view.View;

/** Changes one side of a view's padding and keeps the other three. */
public final class FontUtils {
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private FontUtils() {
    }

    /** Sets the padding of one side (TOP, LEFT, RIGHT or BOTTOM) to the given pixels. */
    public static void overridePadding(View view, int side, int padding) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        switch (side) {
            case TOP:
                top = padding;
                break;
            case LEFT:
                left = padding;
                break;
            case RIGHT:
                right = padding;
                break;
            case BOTTOM:
                bottom = padding;
                break;
            default:
                throw new IllegalArgumentException("No side " + side);
        }
        view.setPadding(left, top, right, bottom);
    }
}
