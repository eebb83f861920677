package com.google.android.apps.gsa.shared.util.layout;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * The app's animation curves: STANDARD eases in and out (fast out, slow in), APPEAR and ENTER
 * decelerate for views that come in, DISAPPEAR accelerates views out.
 */
public final class Interpolators {
    public static final Interpolator STANDARD = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final Interpolator APPEAR = new PathInterpolator(0f, 0f, 0.2f, 1f);
    public static final Interpolator DISAPPEAR = new PathInterpolator(0.4f, 0f, 1f, 1f);
    public static final Interpolator ENTER = APPEAR;
    public static final Interpolator LAYOUT_CHANGE = STANDARD;
    /** For the main axis of a curved move, and the slower curve of its other axis. */
    public static final Interpolator TRANSFORM_PRIMARY = STANDARD;
    public static final Interpolator TRANSFORM_SECONDARY = APPEAR;
    public static final Interpolator SHOW_INTERPOLATOR = new DecelerateInterpolator();
    public static final Interpolator HIDE_INTERPOLATOR = new AccelerateInterpolator();
    public static final Interpolator FADE_INTERPOLATOR = new LinearInterpolator();

    private Interpolators() {
    }
}
