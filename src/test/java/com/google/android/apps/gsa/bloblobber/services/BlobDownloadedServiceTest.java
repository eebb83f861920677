package com.google.android.apps.gsa.bloblobber.services;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A finished download is handed to the blob store, which the bloblobber extra-dex jar provides. */
@RunWith(RobolectricTestRunner.class)
public class BlobDownloadedServiceTest {
    @Test
    public void aDownloadLoadsTheBlobStoreWhoseMissingJarFailsTheIntent() throws Exception {
        BlobDownloadedService service = Robolectric.buildService(BlobDownloadedService.class).create().get();
        Throwable[] thrown = new Throwable[1];
        // Handled on a worker thread, as the intent service does.
        Thread worker = new Thread(() -> {
            try {
                service.onHandleIntent(new Intent().putExtra("extra_download_id", 7L));
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join(30000);

        // Only a StorageException is caught; a jar missing from the assets is not.
        Throwable cause = thrown[0];
        while (cause != null && !(cause instanceof PluginIoException)) {
            cause = cause.getCause();
        }
        assertTrue(String.valueOf(thrown[0]), cause != null && cause.getMessage().contains("extradex_jars/mergedextradex.jar"));
    }
}
