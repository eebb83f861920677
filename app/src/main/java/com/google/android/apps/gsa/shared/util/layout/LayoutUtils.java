package com.google.android.apps.gsa.shared.util.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/** Layout helpers: right-to-left checks, relative margins and padding, and unit conversion. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** True where the default locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl(View view) {
        return isRtl(view);
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }

    /** Sets one side's padding: 0 start, 1 top, 2 end, 3 bottom. */
    public static void setPadding(View view, int side, int value) {
        int start = view.getPaddingStart();
        int top = view.getPaddingTop();
        int end = view.getPaddingEnd();
        int bottom = view.getPaddingBottom();
        switch (side) {
            case 0:
                start = value;
                break;
            case 1:
                top = value;
                break;
            case 2:
                end = value;
                break;
            case 3:
                bottom = value;
                break;
            default:
                throw new IllegalArgumentException("Unknown side " + side);
        }
        view.setPaddingRelative(start, top, end, bottom);
    }

    /** Sets the start and end padding, keeping top and bottom. */
    /**
     * Sets the view's bottom and top padding, keeping its side padding (the search-now screen pads
     * its cards grid at the top so the cards start below the plate).
     */
    public static void updatePadding(View view, int bottom, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
    }

    public static void setMargins(ViewGroup.LayoutParams params, int left, int top, int right, int bottom) {
        ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
    }

    public static void setMarginsRelative(ViewGroup.LayoutParams params, int start, int top, int end, int bottom) {
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        margins.setMarginStart(start);
        margins.topMargin = top;
        margins.setMarginEnd(end);
        margins.bottomMargin = bottom;
    }

    public static void setHorizontalMargins(ViewGroup.LayoutParams params, int start, int top, int end, int bottom) {
        setMarginsRelative(params, start, top, end, bottom);
    }

    public static void setCompoundDrawablesRelative(TextView view, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** A length in dp as pixels, unrounded. */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Maps value from [inMin, inMax] onto [outMin, outMax]; with clamp, values outside the input
     * range map to the nearer end.
     */
    public static float remapRange(float value, float inMin, float inMax, float outMin, float outMax, boolean clamp) {
        float fraction = inMax == inMin ? 0f : (value - inMin) / (inMax - inMin);
        if (clamp) {
            fraction = Math.max(0f, Math.min(1f, fraction));
        }
        return outMin + fraction * (outMax - outMin);
    }
}
