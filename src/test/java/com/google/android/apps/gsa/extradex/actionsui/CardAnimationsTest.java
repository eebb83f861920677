/*
 * Tests two CardAnimations helpers under Robolectric. One turns on timed CHANGING animations for a
 * layout group. The other builds a TransformTransition for a text view, but only while the view is
 * visible. The second test then drives that transition by hand: it fills in the start values
 * itself, lets the transition capture the end values, and checks the pivot and scale that
 * createAnimator leaves on the view.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.LayoutTransition;
import android.transition.TransitionValues;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actionsui.modular.TransformTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card animations: layout changes that animate, and text that grows in when it appears. */
@RunWith(RobolectricTestRunner.class)
public class CardAnimationsTest {

    @Test
    public void layoutChangesAnimateForThreeHundredThirtyThreeMs() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        // A plain FrameLayout has no LayoutTransition, so getLayoutTransition below returns one
        // only because this call installed it.
        CardAnimations.enableLayoutTransition(group);
        LayoutTransition transition = group.getLayoutTransition();
        assertTrue(transition.isTransitionTypeEnabled(LayoutTransition.CHANGING));
        // Only the CHANGING type's duration and delay are checked; other transition types are not
        // read here.
        assertEquals(333L, transition.getDuration(LayoutTransition.CHANGING));
        assertEquals(0L, transition.getStartDelay(LayoutTransition.CHANGING));
        // A missing group is left alone.
        CardAnimations.enableLayoutTransition(null);
    }

    @Test
    public void onlyShownTextGetsAVisibilityTransitionThatGrowsItIn() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setVisibility(View.GONE);
        // Both a GONE view and a null view get null instead of a transition.
        assertNull(CardAnimations.createVisibilityTransition(text));
        assertNull(CardAnimations.createVisibilityTransition(null));

        text.setVisibility(View.VISIBLE);
        TransformTransition transition = CardAnimations.createVisibilityTransition(text);
        assertEquals(1, transition.getTargets().size());
        assertEquals(333, transition.duration);

        // The text was hidden before and is laid out now: it grows in from its start-bottom corner.
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        root.addView(text);
        // Bounds from 10,20 to 110,60 give a 100 by 40 view, so the bottom edge is at pivot Y 40
        // and the start edge is at pivot X 0.
        text.layout(10, 20, 110, 60);
        TransitionValues start = new TransitionValues(text);
        // These are the two keys the transition reads: empty bounds and not visible, which is how
        // a view that was hidden looks.
        start.values.put("TransformTransition:bounds", new android.graphics.Rect());
        start.values.put("TransformTransition:visible", false);
        TransitionValues end = new TransitionValues(text);
        // The end values are captured by the transition itself, from the view as it is now laid
        // out.
        transition.captureEndValues(end);
        assertNotNull(transition.createAnimator(root, start, end));
        assertEquals(0f, text.getPivotX(), 0f);
        assertEquals(40f, text.getPivotY(), 0f);
        // Scale X is already 0 right after createAnimator, so the animator puts the view at its
        // starting scale before it runs.
        assertEquals(0f, text.getScaleX(), 0f);
    }
}
