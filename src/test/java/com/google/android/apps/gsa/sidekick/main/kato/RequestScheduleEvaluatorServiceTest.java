package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RequestScheduleEvaluatorServiceTest {
    private static final String FENCE = "com.google.android.apps.gsa.kato.ACTION_CONTEXT_FENCE_TRANSITION";

    @Test
    public void fenceTransitionsReachTheServiceWithTheirExtrasAndOthersAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        RequestScheduleEvaluatorService.ContextManagerReceiver receiver = new RequestScheduleEvaluatorService.ContextManagerReceiver();

        receiver.onReceive(app, new Intent("com.google.android.apps.gsa.kato.SOMETHING_ELSE"));
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        receiver.onReceive(app, new Intent(FENCE).putExtra("fence_key", "home"));
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(FENCE, started.getAction());
        assertEquals("home", started.getStringExtra("fence_key"));
        assertEquals(RequestScheduleEvaluatorService.class.getName(), started.getComponent().getClassName());
    }
}
