/*
 * Checks that a LogoView jumps straight to a state when asked without animation, and that an
 * animated change to state 3 runs on the main looper until it stops by itself. The stopped
 * animation leaves the logo fully transparent and calls the listener once.
 */
package com.google.android.libraries.gsa.logoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The logo moving between its states. */
@RunWith(RobolectricTestRunner.class)
public class LogoViewTest {

    @Test
    public void statesAreReachedAtOnceOrByAnimationThatReportsItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogoView view = new LogoView(activity);
        activity.setContentView(view);
        // A one-slot array lets the lambda count listener calls, since a captured local must be
        // effectively final.
        final int[] ends = {0};
        view.logoListener = () -> ends[0]++;

        // Without animation the state, full alpha of 255 and a zero animation step are all in
        // place as soon as setState returns.
        view.setState(6, false);
        assertEquals(6, view.currentState.stateId);
        assertEquals(255, view.logoAlpha);
        assertEquals(0, view.animationStep);

        // GOT IT plays once, 550 ms, and then the animation stops by itself.
        view.setState(3, true);
        assertEquals(3, view.currentState.stateId);
        assertTrue(view.animationStep > 0);
        // Idling the main looper for two seconds runs the frames posted in that time, well past
        // the animation's end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, view.animationStep);
        assertEquals(0, view.logoAlpha);
        assertEquals(1, ends[0]);
    }
}
