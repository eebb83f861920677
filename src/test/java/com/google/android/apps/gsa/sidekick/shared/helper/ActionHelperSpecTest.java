/*
 * Checks that an action helper hands intents to the activity starter it was given, both with and
 * without a registered interceptor. The interceptor receives the exact intent instance, and the
 * activity still starts after the interceptor returns true.
 */
package com.google.android.apps.gsa.sidekick.shared.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.google.android.apps.gsa.search.core.starter.ActivityIntentStarter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionHelperSpecTest {
    @Test
    public void cardActionStartsThroughTheUiStarterAfterTheInterceptorsSawIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityIntentStarter starter = new ActivityIntentStarter(activity, 100);
        ActionHelperSpec helper = new ActionHelperSpec();
        // The helper starts nothing on its own. Every launch goes through this starter, and that
        // is where the interceptors are consulted.
        helper.uiHelper = starter;

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"));
        assertTrue(helper.launchIntent(activity, view));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(view.getData(), started.getData());

        Intent[] taken = new Intent[1];
        // Records the intent it receives and returns true. The next assertions show that returning
        // true does not stop the activity from starting.
        starter.register(intent -> {
            taken[0] = intent;
            return true;
        });
        Intent intercepted = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b"));
        assertTrue(helper.launchIntent(activity, intercepted));
        assertEquals(intercepted, taken[0]);
        assertEquals(intercepted.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
