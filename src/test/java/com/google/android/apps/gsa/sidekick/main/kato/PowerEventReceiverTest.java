package com.google.android.apps.gsa.sidekick.main.kato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentServiceTest;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.server.SidekickServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A power event is handed to the kato module's handler off the main thread and the broadcast released. */
@RunWith(RobolectricTestRunner.class)
public class PowerEventReceiverTest {
    @Test
    public void aPowerEventSyncsTheUnfetchedEntriesOffTheMainThreadAndFinishesTheBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Entry entry = new Entry();
        entry.type = 121;
        // The account opts in on the opt-in screen.
        SidekickServer server = EntriesRefreshIntentServiceTest.optInWithTheCardsServer(entry);
        try {
            CountDownLatch released = new CountDownLatch(1);
            // The final receiver of an ordered broadcast runs only after the async receiver finished.
            app.sendOrderedBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED), null, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    released.countDown();
                }
            }, null, 0, null, null);
            for (int i = 0; i < 300 && released.getCount() > 0; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertTrue(released.getCount() == 0);

            // The kato module's handler finds the entries never fetched, so it syncs them at once
            // from the cards server.
            KatoModule kato = (KatoModule) ((AppComponent) ((VelvetApplication) app).getComponentGraph()).getTimeSource()
                    .getFeatureFuture(KatoModule.MODULE_KEY).get(30, TimeUnit.SECONDS);
            EntriesRefreshIntentServiceTest.waitFor(() -> kato.getEntryProvider(app).getEntryCount() == 1);
            assertEquals(1, kato.getEntryProvider(app).getEntryCount());
        } finally {
            server.stop();
        }
    }
}
