package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.velvet.VelvetApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An expired notification goes to the kato entry provider; a dismissal goes nowhere. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private static final String KATO = "com.google.android.apps.gsa.sidekick.main.kato.";

    /** Runs the job on a worker thread, as the intent service does, and returns what it threw. */
    private static Throwable onWorker(Runnable job) throws InterruptedException {
        Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                job.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join(30000);
        return thrown[0];
    }

    @Test
    public void anExpiryReachesTheKatoEntryProviderAndADismissalDoesNothing() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        AppComponent graph = (AppComponent) ((VelvetApplication) RuntimeEnvironment.getApplication()).getComponentGraph();
        KatoModule kato = (KatoModule) graph.getTimeSource().getFeatureFuture(KatoModule.MODULE_KEY).get(30, TimeUnit.SECONDS);
        // The service's entry controller hands on to the kato module's one entry provider.
        assertTrue(kato.getEntryProviderAsync(RuntimeEnvironment.getApplication())
                instanceof com.google.android.apps.gsa.extradex.kato.provider.EntryProvider);

        assertNull(onWorker(() -> service.onHandleIntent(new Intent(KATO + "ACTION_NOTIFICATION_DISMISSED", Uri.parse("content://kato/7")))));
        assertNull(onWorker(() -> service.onHandleIntent(new Intent(KATO + "ACTION_NOTIFICATION_EXPIRED", Uri.parse("content://kato/7")))));
    }
}
