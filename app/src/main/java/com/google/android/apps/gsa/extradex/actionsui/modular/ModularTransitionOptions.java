package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.view.animation.Interpolator;

/**
 * How a ModularTransition runs: its duration in ms (used when not negative) and the interpolators
 * of the fade and of the scale, for a view that appears and for one that disappears.
 */
public class ModularTransitionOptions {
    public int durationMs = -1;
    public Interpolator appearFadeInterpolator;
    public Interpolator appearInterpolator;
    public Interpolator disappearFadeInterpolator;
    public Interpolator disappearInterpolator;
}
