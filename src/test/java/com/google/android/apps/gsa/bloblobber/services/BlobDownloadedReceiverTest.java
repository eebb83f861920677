/*
 * Checks that a download-complete broadcast carrying a download id makes BlobDownloadedReceiver
 * start BlobDownloadedService with that same id. It also checks that a broadcast lacking the id,
 * or carrying another action, starts nothing. The first test goes through the system broadcast
 * path. The second calls onReceive directly, so only the receiver's own checks stand between the
 * intent and a service start.
 */
package com.google.android.apps.gsa.bloblobber.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A finished download reaches the blob store through the receiver and its service. */
@RunWith(RobolectricTestRunner.class)
public class BlobDownloadedReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void aFinishedDownloadStartsTheServiceWithItsId() {
        context.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE").putExtra("extra_download_id", 7L));
        // Broadcasts are delivered on the main looper, so until it is idled the receiver has not
        // run and no started service would be recorded.
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(context).getNextStartedService();
        assertEquals(BlobDownloadedService.class.getName(), started.getComponent().getClassName());
        // The default of -1 keeps a missing extra from passing as the expected id 7.
        assertEquals(7L, started.getLongExtra("extra_download_id", -1L));
    }

    @Test
    public void broadcastsWithoutAnIdOrOfAnotherActionAreDropped() {
        // A direct call skips manifest intent filtering, so dropping an intent without the id must
        // come from onReceive itself.
        new BlobDownloadedReceiver().onReceive(context, new Intent("android.intent.action.DOWNLOAD_COMPLETE"));
        new BlobDownloadedReceiver().onReceive(context, new Intent("other").putExtra("extra_download_id", 7L));

        assertNull(Shadows.shadowOf(context).getNextStartedService());
    }
}
