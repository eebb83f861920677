/*
 * Captures each target's layout bounds, and whether it is visible and laid out, before and after a
 * scene change, then builds one AnimatorSet per target from the two captures. A target visible at
 * both ends is placed back over its old bounds, with translation and scale pivoting on its
 * top-left corner, then animated to zero translation and scale 1. A target visible only at the end
 * starts offsetX and offsetY away at scale 0 and grows around a pivot set by gravity. A target
 * that is hidden at the end, empty at the end or unchanged gets no animator.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves and resizes its targets from their old bounds to their new ones. The move (translation)
 * follows the primary interpolators and the resize (scale) the secondary ones, per axis. A target
 * that appears grows from the edge that gravityX and gravityY name (-1 start, 0 centre, 1 end),
 * sliding in from offsetX and offsetY pixels away. duration, in ms, applies when not negative.
 */
@TargetApi(19)
public class TransformTransition extends Transition {
    /**
     * Keys under which capture stores its values in TransitionValues; the class-name prefix keeps
     * them apart from the keys of other transitions.
     */
    private static final String BOUNDS = "TransformTransition:bounds";
    private static final String VISIBLE = "TransformTransition:visible";

    private final int gravityX;
    private final int gravityY;
    private final int offsetX;
    private final int offsetY;

    public int duration = -1;
    public Interpolator primaryInterpolatorX;
    public Interpolator primaryInterpolatorY;
    public Interpolator secondaryInterpolatorX;
    public Interpolator secondaryInterpolatorY;

    public TransformTransition(int gravityX, int gravityY, int offsetX, int offsetY) {
        this.gravityX = gravityX;
        this.gravityY = gravityY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void captureStartValues(TransitionValues values) {
        capture(values);
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        capture(values);
    }

    private static void capture(TransitionValues values) {
        View view = values.view;
        values.values.put(BOUNDS, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        // A view that has never been laid out counts as not visible, so its unset bounds never
        // drive an animation.
        values.values.put(VISIBLE, view.getVisibility() == View.VISIBLE && view.isLaidOut());
    }

    private static boolean visible(TransitionValues values) {
        // A null capture, as for a view absent from the starting scene, counts as not visible.
        return values != null && Boolean.TRUE.equals(values.values.get(VISIBLE));
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (!visible(endValues)) {
            return null;
        }
        View view = endValues.view;
        Rect end = (Rect) endValues.values.get(BOUNDS);
        // Returning here keeps the scale ratios below from dividing by a zero width or height.
        if (end.width() <= 0 || end.height() <= 0) {
            return null;
        }
        float fromX;
        float fromY;
        float fromScaleX;
        float fromScaleY;
        if (visible(startValues)) {
            Rect start = (Rect) startValues.values.get(BOUNDS);
            if (start.equals(end)) {
                return null;
            }
            // Example: start (0,0,100,50) and end (20,10,220,110) give fromX -20, fromY -10 and
            // both scales 0.5; with the pivot at 0,0 the view first covers exactly its old bounds.
            fromX = start.left - end.left;
            fromY = start.top - end.top;
            fromScaleX = start.width() / (float) end.width();
            fromScaleY = start.height() / (float) end.height();
            view.setPivotX(0);
            view.setPivotY(0);
        } else {
            fromX = offsetX;
            fromY = offsetY;
            fromScaleX = 0;
            fromScaleY = 0;
            // Gravity -1, 0 or 1 puts the pivot at 0, half or all of the width; for example
            // gravityX 1 with a width of 200 gives pivot 200, so the view grows from its right
            // edge.
            view.setPivotX((gravityX + 1) * end.width() / 2f);
            view.setPivotY((gravityY + 1) * end.height() / 2f);
        }
        List<Animator> parts = new ArrayList<>();
        add(parts, view, View.TRANSLATION_X, fromX, 0, primaryInterpolatorX);
        add(parts, view, View.TRANSLATION_Y, fromY, 0, primaryInterpolatorY);
        add(parts, view, View.SCALE_X, fromScaleX, 1, secondaryInterpolatorX);
        add(parts, view, View.SCALE_Y, fromScaleY, 1, secondaryInterpolatorY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        if (duration >= 0) {
            set.setDuration(duration);
        }
        return set;
    }

    private static void add(List<Animator> parts, View view, android.util.Property<View, Float> property,
            float from, float to, Interpolator interpolator) {
        // A property already at its end value gets no animator; a pure move, for example, keeps
        // both scales at 1, so only the translations animate.
        if (from == to) {
            return;
        }
        // Applies the start value at once, so the view shows its starting state from the moment
        // the animator is made rather than only when the set begins, for example during a start
        // delay.
        property.set(view, from);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        parts.add(animator);
    }
}
