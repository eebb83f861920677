/*
 * Checks that delivering a screen-on broadcast straight to ScreenOnReceiver makes it start
 * RequestScheduleEvaluatorService by explicit component, passing the screen-on action through
 * unchanged.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnReceiverTest {
    @Test
    public void screenOnStartsTheScheduleEvaluator() {
        Application app = RuntimeEnvironment.getApplication();
        new ScreenOnReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));

        // getNextStartedService pops the oldest intent the shadow application recorded from
        // startService; a null here means onReceive started nothing, and the following lines would
        // then throw rather than fail an assertion.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(Intent.ACTION_SCREEN_ON, started.getAction());
        assertEquals("com.google.android.apps.gsa.sidekick.main.kato.RequestScheduleEvaluatorService", started.getComponent().getClassName());
        assertEquals("com.skt.rsm.navibox", started.getComponent().getPackageName());
    }
}
