package com.google.android.apps.gsa.searchplate;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The plate's layout transition for views appearing (entering) or disappearing. Each view gets a
 * transition type through addTarget: 0 fades, 4 slides to the start, 6 slides in from the start,
 * 7 scales; any other view fades. LayoutTransition clones this animator for each view.
 */
public class PlateTransitionAnimator extends ValueAnimator {
    private final boolean entering;
    private Map<View, Integer> types = new HashMap<View, Integer>();
    private View target;

    public PlateTransitionAnimator(boolean entering) {
        this.entering = entering;
        setFloatValues(0.0F, 1.0F);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((PlateTransitionAnimator) animation).apply(animation.getAnimatedFraction());
            }
        });
    }

    public void addTarget(View view, int type) {
        types.put(view, type);
    }

    /** The same as addTarget: the view's transition from now on. */
    public void setTransitionType(View view, int type) {
        addTarget(view, type);
    }

    @Override
    public void setTarget(Object target) {
        this.target = target instanceof View ? (View) target : null;
    }

    @Override
    public PlateTransitionAnimator clone() {
        PlateTransitionAnimator copy = (PlateTransitionAnimator) super.clone();
        copy.types = new HashMap<View, Integer>(types);
        copy.target = null;
        return copy;
    }

    final int typeOf(View view) {
        Integer type = types.get(view);
        return type != null ? type : 0;
    }

    /** Sets the target's look for the fraction of the transition done. */
    final void apply(float fraction) {
        if (target == null) {
            return;
        }
        float shown = entering ? fraction : 1.0F - fraction;
        target.setAlpha(shown);
        switch (typeOf(target)) {
            case 4:
            case 6:
                target.setTranslationX(-(1.0F - shown) * target.getWidth());
                break;
            case 7:
                target.setScaleX(shown);
                target.setScaleY(shown);
                break;
            default:
                break;
        }
    }
}
