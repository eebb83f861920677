package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.transition.TransitionSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.apps.gsa.shared.util.layout.Interpolators;

import java.util.List;

/** Builds the transitions that the views of a modular action card run between card states. */
@TargetApi(19)
final class TransitionHelper {
    /** How far, in dp, a view slides in from, and how long its transitions run, in ms. */
    static final int SLIDE_DP = 24;
    static final int DURATION_MS = 500;

    private TransitionHelper() {
    }

    /** The view moves to its new bounds, sliding in from the direction (-1 above, 1 below) when it appears. */
    static ViewTransition createViewTransition(int direction, DisplayMetrics metrics, View view) {
        ViewTransition transition = new ViewTransition(direction, Math.round(SLIDE_DP * metrics.density));
        transition.duration = DURATION_MS;
        transition.primaryInterpolatorY = Interpolators.STANDARD;
        transition.secondaryInterpolatorY = Interpolators.STANDARD;
        transition.addTarget(view);
        return transition;
    }

    /** As above, leaving out the child excludedId, whose views run transitions of their own. */
    static ViewTransition createViewTransition(int direction, DisplayMetrics metrics, View view, int excludedId) {
        ViewTransition transition = createViewTransition(direction, metrics, view);
        transition.excludeTarget(excludedId, true);
        return transition;
    }

    /** The content of the view fades and scales in when it appears, and out when it goes. */
    static TransitionSet createContentTransition(Resources resources, View view) {
        ModularTransitionOptions options = new ModularTransitionOptions();
        options.durationMs = DURATION_MS;
        options.appearFadeInterpolator = Interpolators.FADE_INTERPOLATOR;
        options.appearInterpolator = Interpolators.APPEAR;
        options.disappearFadeInterpolator = Interpolators.FADE_INTERPOLATOR;
        options.disappearInterpolator = Interpolators.DISAPPEAR;
        ModularTransition content = new ModularTransition(new ModularTransitionConfig(options));
        content.addTarget(view);
        TransitionSet set = new TransitionSet();
        set.addTransition(content);
        return set;
    }

    /** As above, leaving out the child excludedId. */
    static TransitionSet createContentTransition(Resources resources, View view, int excludedId) {
        TransitionSet set = createContentTransition(resources, view);
        set.excludeTarget(excludedId, true);
        return set;
    }

    /** Each view of the list slides in from below, one after another. */
    static void addListTransitions(List<View> views, TransitionSet transition, DisplayMetrics metrics) {
        for (int i = 0; i < views.size(); i++) {
            ViewTransition item = createViewTransition(1, metrics, views.get(i));
            item.setStartDelay(i * (DURATION_MS / 10));
            item.setInterpolator(Interpolators.ENTER);
            transition.addTransition(item);
        }
    }
}
