package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An expired notification goes to the kato entry controller; a dismissal goes nowhere. */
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
    public void anExpiryReachesTheKatoJarWhoseAbsenceFailsTheCallAndADismissalDoesNothing() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Injection starts the kato load; wait until it has settled so the call takes one path.
        AppComponent graph = (AppComponent) ((VelvetApplication) RuntimeEnvironment.getApplication()).getComponentGraph();
        try {
            graph.getTimeSource().getFeatureFuture(KatoModule.MODULE_KEY).get(30, TimeUnit.SECONDS);
        } catch (ExecutionException expected) {
        }

        assertNull(onWorker(() -> service.onHandleIntent(new Intent(KATO + "ACTION_NOTIFICATION_DISMISSED", Uri.parse("content://kato/7")))));

        Throwable thrown = onWorker(() -> service.onHandleIntent(new Intent(KATO + "ACTION_NOTIFICATION_EXPIRED", Uri.parse("content://kato/7"))));
        Throwable cause = thrown;
        while (cause != null && !(cause instanceof PluginIoException)) {
            cause = cause.getCause();
        }
        assertTrue(String.valueOf(thrown), cause != null && cause.getMessage().contains("extradex_jars/mergedextradex.jar"));
    }
}
