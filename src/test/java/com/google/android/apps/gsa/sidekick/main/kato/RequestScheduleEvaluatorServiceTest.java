package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void aResetWithTheFlagOnLoadsTheKatoModuleWhoseEvaluatorTheBuildLacks() throws Exception {
        RequestScheduleEvaluatorService service = Robolectric.buildService(RequestScheduleEvaluatorService.class).create().get();
        Throwable[] thrown = new Throwable[1];
        // Handled on a worker thread, as the intent service does; the kato load refuses the main thread.
        Thread worker = new Thread(() -> {
            try {
                service.onHandleIntent(new Intent("com.google.android.apps.gsa.kato.ACTION_RESET"));
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join(30000);

        // Flag 571 is on by default; the kato module loads, and its getter for a class that the
        // build does not hold fails plainly (only a StorageException is caught).
        assertTrue(String.valueOf(thrown[0]), thrown[0] instanceof UnsupportedOperationException
                && thrown[0].getMessage().contains("no request schedule evaluator"));
    }
}
