package com.google.android.apps.gsa.cardsync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.sidekick.main.wear.SidekickFeature;
import com.google.android.apps.gsa.sidekick.main.wear.WakefulIntents;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class CardSyncIntentServiceTest {

    /**
     * The app injects the service with its extra-dex registry; a sync whose card sync jar cannot
     * be loaded (none ships under Robolectric) fails on that jar and still ends the wakeful hold, once.
     */
    @Test
    public void syncWithoutTheCardSyncJarStillEndsTheWakefulHold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CardSyncIntentService service = Robolectric.buildService(CardSyncIntentService.class).create().get();
        assertSame(((AppComponent) ((VelvetApplication) app).getComponentGraph()).getTimeSource(), service.sharedStore);

        WakefulIntents.startWakefulService(app, new Intent("com.google.android.apps.gsa.sidekick.cardsync.CARDSYNC_STATE_CHANGED")
                .setClass(app, CardSyncIntentService.class));
        Intent started = shadowOf(app).getNextStartedService();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // Let the jar load settle first, as the service's own earlier intents would.
        AppComponent graph = (AppComponent) ((VelvetApplication) app).getComponentGraph();
        try {
            graph.getTimeSource().getFeatureLoadFuture(SidekickFeature.WEAR_CARD_SYNCER_FEATURE).get(30, TimeUnit.SECONDS);
        } catch (ExecutionException expected) {
        }
        // Off the main thread, as the intent service runs it; the load blocks.
        Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                service.onHandleIntent(started);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join(30000);

        Throwable cause = thrown[0];
        while (cause != null && !(cause instanceof PluginIoException)) {
            cause = cause.getCause();
        }
        assertTrue(String.valueOf(thrown[0]), cause != null && cause.getMessage().contains("extradex_jars/mergedextradex.jar"));
        assertFalse(wakeLock.isHeld());
        assertFalse(WakefulIntents.completeWakefulIntent(started));
    }
}
