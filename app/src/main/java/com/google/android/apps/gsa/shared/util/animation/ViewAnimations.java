package com.google.android.apps.gsa.shared.util.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

/** Fades views in and out; the returned animator can be given an interpolator and a layer. */
public final class ViewAnimations {
    private ViewAnimations() {}

    /** Fades the view out and leaves it GONE. */
    public static ViewPropertyAnimator fadeOut(final View view) {
        view.animate().cancel();
        return view.animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    /** Makes the view VISIBLE and fades it in. */
    public static ViewPropertyAnimator fadeIn(View view) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        return view.animate().alpha(1f);
    }
}
