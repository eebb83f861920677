package com.google.android.apps.gsa.bloblobber.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A finished download, handed on by the receiver, goes to the blob store of the bloblobber feature;
 * the first commit holds no code for that feature, so its load fails plainly (logged) and the
 * service still moves the blob client task on.
 */
@RunWith(RobolectricTestRunner.class)
public class BlobDownloadedServiceTest {
    @Test
    public void aDownloadWithoutTheBlobStoreEndsPlainly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE").putExtra("extra_download_id", 7L));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        BlobDownloadedService service = Robolectric.buildService(BlobDownloadedService.class, started).create().get();
        Throwable[] thrown = new Throwable[1];
        // Handled on a worker thread, as the intent service does.
        Thread worker = new Thread(() -> {
            try {
                service.onHandleIntent(started);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join(30000);

        assertNull(thrown[0]);
        assertTrue(app.getSharedPreferences("background_tasks", Context.MODE_PRIVATE)
                .getLong("background_task_forced_run_bloblobber.velour_blob_client_task", 0L) > 0L);
    }
}
