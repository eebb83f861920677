/*
 * Starts DynamicActivityTrampoline with an action and an extra and checks three things: the next
 * activity it starts is VelvetDynamicHostActivity, named by class name; that activity carries the
 * same action and extra; and the trampoline is then finishing.
 */
package com.google.android.apps.gsa.velour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trampoline hands the intent it was started with on to the dynamic host activity. */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTrampolineTest {
    @Test
    public void forwardsItsIntentToTheDynamicHostAndFinishes() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DynamicActivityTrampoline.class)
                .setAction("com.example.PLUGIN_ACTION").putExtra("feature", "actions");
        DynamicActivityTrampoline activity =
                Robolectric.buildActivity(DynamicActivityTrampoline.class, start).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.gsa.velour.dynamichosts.VelvetDynamicHostActivity",
                next.getComponent().getClassName());
        assertEquals("com.example.PLUGIN_ACTION", next.getAction());
        assertEquals("actions", next.getStringExtra("feature"));
        assertTrue(activity.isFinishing());
    }
}
