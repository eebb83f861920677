package com.google.android.apps.gsa.searchplate.util;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

/** Margin, key and fade helpers for the search plate's views. */
public final class MarginHelper {
    private MarginHelper() {
    }

    public static boolean isBackKey(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    /** Sets the start, top, end and bottom margins, and requests a layout when the view has params. */
    public static void setMargins(View view, int start, int top, int end, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            setMargins((ViewGroup.MarginLayoutParams) params, start, top, end, bottom);
            view.setLayoutParams(params);
        }
    }

    public static void setMargins(ViewGroup.MarginLayoutParams params, int start, int top, int end, int bottom) {
        params.setMargins(start, top, end, bottom);
        params.setMarginStart(start);
        params.setMarginEnd(end);
    }

    /** Fades the view out, then gives it the visibility (INVISIBLE or GONE). */
    public static ViewPropertyAnimator fadeOutTo(final View view, final int visibility) {
        return view.animate().alpha(0.0F).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visibility);
            }
        });
    }

    /** Makes the view visible and fades it in from its current alpha. */
    public static ViewPropertyAnimator fadeIn(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0.0F);
            view.setVisibility(View.VISIBLE);
        }
        return view.animate().alpha(1.0F);
    }
}
