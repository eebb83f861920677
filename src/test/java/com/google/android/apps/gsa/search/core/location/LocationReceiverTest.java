/*
 * Checks how location fixes reach the app's location oracle. setUp grants fine location, turns
 * location on and holds a running lock on the oracle so it keeps listening. The first test
 * simulates a device fix until the oracle has one. It then waits for the refresh service start
 * tagged with trace 0, runs that service and waits for the fetched card entry in the Kato module's
 * entry provider. The second test broadcasts to the receiver directly and checks that neither
 * broadcast adds a fix.
 */
package com.google.android.apps.gsa.search.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentService;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentServiceTest;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.android.apps.gsa.velvet.VelvetApplication;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.sidekick.entries.BackgroundTextEntry;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.server.SidekickServer;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Location fixes as the location receiver gets them in the app's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class LocationReceiverTest {
    private Application app;
    private LocationOracleCore oracle;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this permission and with location off, the oracle's request for updates would
        // not deliver any fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        oracle = ((CoreComponentHolder) app).getCoreComponent().getLocationManager();
        // A client of the oracle keeps it listening; its fixes are dropped when the last one lets go.
        oracle.newRunningLock("test client").acquire();
    }

    /**
     * Builds a fix at a fixed point with the given accuracy, stamped with both the wall clock and
     * elapsed realtime of now.
     */
    private static Location fix(float accuracy) {
        Location location = new Location("fused");
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Puts a Location or a String under the same extra key, so the receiver can be given a wrong
     * type. It idles the main looper so the broadcast is handled before returning.
     */
    private void send(String action, Object extra) {
        Intent intent = new Intent(action).setClass(app, LocationReceiver.class);
        if (extra instanceof Location) {
            intent.putExtra("com.google.android.location.LOCATION", (Location) extra);
        } else if (extra != null) {
            intent.putExtra("com.google.android.location.LOCATION", (String) extra);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 100 times, idling the oracle's own looper and sleeping 20 ms each time, so it
     * gives up after about 2 seconds and may return null.
     */
    private Location awaitBestLocation() throws InterruptedException {
        for (int i = 0; i < 100 && oracle.getBestLocation() == null; i++) {
            shadowOf(oracle.getHandler().getLooper()).idle();
            Thread.sleep(20);
        }
        return oracle.getBestLocation();
    }

    /**
     * A device's fix reaches the location oracle through the app's request for updates; with flag 922 (on by default) it also has the Now
     * cards refreshed: the refresh service, which the system then runs, fetches the opted-in
     * account's entry from the cards server.
     */
    @Test
    public void aDeviceFixReachesTheOracleAndRefreshesTheCardsFromTheCardsServer() throws Exception {
        Entry entry = new Entry();
        entry.type = 121;
        entry.backgroundText = new BackgroundTextEntry();
        entry.backgroundText.text = new FormattedText();
        entry.backgroundText.text.text = "Fetched card";
        // Opts an account in against a local cards server that will answer with this one entry;
        // the server is stopped in the finally block.
        SidekickServer server = EntriesRefreshIntentServiceTest.optInWithTheCardsServer(entry);
        try {
            // The device's fix, which the oracle's request for updates hands to the receiver.
            Location fix = fix(20f);
            fix.setProvider(LocationManager.NETWORK_PROVIDER);
            // Keeps simulating the fix, at most 100 times 50 ms apart, because the oracle's
            // request for updates may not be registered when the first one is sent.
            for (int i = 0; i < 100 && !oracle.hasLocations(); i++) {
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Location best = awaitBestLocation();
            assertNotNull(best);
            assertEquals(48.8566, best.getLatitude(), 1e-6);
            Intent[] refresh = new Intent[1];
            // The location's refresh (trace 0), beside the one the entry provider asks for when it starts empty.
            EntriesRefreshIntentServiceTest.waitFor(() -> {
                Intent started = shadowOf(app).getNextStartedService();
                if (started != null && started.getIntExtra("com.google.android.apps.sidekick.TRACE", -1) == 0) {
                    refresh[0] = started;
                }
                return refresh[0] != null;
            });
            assertEquals(EntriesRefreshIntentService.class.getName(), refresh[0].getComponent().getClassName());
            // Robolectric does not run started services by itself, so the refresh service is built
            // and started by hand.
            Robolectric.buildService(EntriesRefreshIntentService.class, refresh[0]).create().startCommand(0, 1);
            // The Kato module is a feature loaded through a future, so the test waits up to 30
            // seconds for it.
            KatoModule kato = (KatoModule) ((AppComponent) ((VelvetApplication) app).getComponentGraph()).getTimeSource()
                    .getFeatureFuture(KatoModule.MODULE_KEY).get(30, TimeUnit.SECONDS);
            // One entry in the provider means the refresh fetched the server's card.
            EntriesRefreshIntentServiceTest.waitFor(() -> kato.getEntryProvider(app).getEntryCount() == 1);
        } finally {
            server.stop();
        }
    }

    @Test
    public void fixesOfOtherActionsAndBadExtrasLeaveTheOracleAlone() throws Exception {
        // A Location under FLP_LOCATION and a String under GMS_CORE_LOCATION are both sent; idling
        // the oracle's looper after them leaves no fix in the oracle.
        send("com.google.android.apps.gsa.search.core.location.FLP_LOCATION", fix(20f));
        send("com.google.android.apps.gsa.search.core.location.GMS_CORE_LOCATION", "not a location");
        shadowOf(oracle.getHandler().getLooper()).idle();

        assertFalse(oracle.hasLocations());
        assertTrue(oracle.getBestLocation() == null);
    }
}
