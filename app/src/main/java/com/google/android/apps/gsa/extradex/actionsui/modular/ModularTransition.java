package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * Shows and hides its targets by fading and scaling them together: a target that appears fades
 * in and grows from half its size, one that disappears fades out and shrinks to half, each with
 * the interpolators its config gives.
 */
@TargetApi(19)
public class ModularTransition extends Visibility {
    private static final float HIDDEN_SCALE = 0.5f;

    private final ModularTransitionOptions options;

    public ModularTransition(ModularTransitionConfig config) {
        this.options = config.options;
        if (options.durationMs >= 0) {
            setDuration(options.durationMs);
        }
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return animate(view, 0f, 1f, HIDDEN_SCALE, 1f, options.appearFadeInterpolator, options.appearInterpolator);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return animate(view, 1f, 0f, 1f, HIDDEN_SCALE, options.disappearFadeInterpolator, options.disappearInterpolator);
    }

    private static Animator animate(final View view, float fromAlpha, float toAlpha, float fromScale, float toScale,
            Interpolator fadeInterpolator, Interpolator scaleInterpolator) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                part(view, View.ALPHA, fromAlpha, toAlpha, fadeInterpolator),
                part(view, View.SCALE_X, fromScale, toScale, scaleInterpolator),
                part(view, View.SCALE_Y, fromScale, toScale, scaleInterpolator));
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A view that disappeared keeps no trace of the animation when it shows again.
                view.setAlpha(1f);
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        });
        return set;
    }

    private static Animator part(View view, Property<View, Float> property, float from, float to, Interpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }
}
