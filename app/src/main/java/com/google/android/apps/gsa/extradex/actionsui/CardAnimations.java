/*
 * Builds the animations used on action cards: a LayoutTransition that animates size changes of a
 * view group together with its ancestors, and a TransformTransition that moves a visible text
 * view. Both run for 333 ms and take their interpolators from Interpolators.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.common.base.Preconditions;
import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actionsui.modular.TransformTransition;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.layout.Interpolators;

@TargetApi(16)
public class CardAnimations {
    /**
     * Gives the group a CHANGING transition that starts at once and runs 333 ms. A null group is
     * ignored.
     */
    public static void enableLayoutTransition(ViewGroup viewGroup) {
        if (viewGroup != null) {
            LayoutTransition layoutTransition = new LayoutTransition();
            // 4 is LayoutTransition.CHANGING.
            layoutTransition.enableTransitionType(4);
            layoutTransition.setStartDelay(4, 0L);
            // With no type argument, the duration applies to every transition type, not only
            // CHANGING.
            layoutTransition.setDuration(333L);
            layoutTransition.setInterpolator(4, Interpolators.LAYOUT_CHANGE);
            // Ancestors animate too, so parents resize along with this group.
            layoutTransition.setAnimateParentHierarchy(true);
            viewGroup.setLayoutTransition(layoutTransition);
        }
    }

    @TargetApi(19)
    public static TransformTransition createVisibilityTransition(TextView textView) {
        TransformTransition transformTransition = null;
        // Throws IllegalStateException below API 19, so callers must check the version first.
        Preconditions.checkState(AndroidVersion.SDK_INT >= 19);
        // Null is returned for a missing or non-VISIBLE (0) text view, so callers must handle it.
        if (textView != null && (textView.getVisibility() == 0)) {
            transformTransition = new TransformTransition(-1, 1, 0, 0);
            transformTransition.duration = 333;
            transformTransition.primaryInterpolatorY = Interpolators.TRANSFORM_PRIMARY;
            // X and Y share the same primary and secondary interpolators.
            transformTransition.primaryInterpolatorX = Interpolators.TRANSFORM_PRIMARY;
            transformTransition.secondaryInterpolatorY = Interpolators.TRANSFORM_SECONDARY;
            transformTransition.secondaryInterpolatorX = Interpolators.TRANSFORM_SECONDARY;
            // Only this text view is animated.
            transformTransition.addTarget(textView);
        }
        return transformTransition;
    }
}
