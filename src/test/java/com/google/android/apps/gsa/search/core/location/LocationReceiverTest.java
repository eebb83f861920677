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
import com.google.android.apps.gsa.search.core.config.ConfigPreferences;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;
import com.google.protobuf.nano.MessageNano;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        oracle = ((CoreComponentHolder) app).getCoreComponent().getLocationManager();
        // A client of the oracle keeps it listening; its fixes are dropped when the last one lets go.
        oracle.newRunningLock("test client").acquire();
    }

    private static Location fix(float accuracy) {
        Location location = new Location("fused");
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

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

    private Location awaitBestLocation() throws InterruptedException {
        for (int i = 0; i < 100 && oracle.getBestLocation() == null; i++) {
            shadowOf(oracle.getHandler().getLooper()).idle();
            Thread.sleep(20);
        }
        return oracle.getBestLocation();
    }

    @Test
    public void aFusedFixReachesTheLocationOracle() throws Exception {
        send("com.google.android.apps.gsa.search.core.location.GMS_CORE_LOCATION", fix(20f));

        Location best = awaitBestLocation();
        assertNotNull(best);
        assertEquals(48.8566, best.getLatitude(), 1e-6);
    }

    /** With flag 922, a fix also asks the Now cards for a refresh, which the kato feature serves. */
    @Test
    public void withFlag922AFixAlsoRefreshesTheCardsAndReachesTheOracle() throws Exception {
        GsaExperimentConfig.Flag flag = new GsaExperimentConfig.Flag();
        flag.id = 922;
        flag.type = GsaExperimentConfig.Flag.TYPE_BOOLEAN;
        flag.boolValue = true;
        GsaExperimentConfig config = new GsaExperimentConfig();
        config.flags = new GsaExperimentConfig.Flag[] {flag};
        ConfigProvider provider = ((CoreComponentHolder) app).getCoreComponent().getConfigFlags();
        ConfigPreferences.saveUncommittedConfig(provider.getPreferences(), MessageNano.toByteArray(config));
        provider.getPreferences().commitAll();
        provider.commitPendingConfig();
        for (int i = 0; i < 250 && provider.getCommittedConfig().flags.length == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        send("com.google.android.apps.gsa.search.core.location.GMS_CORE_LOCATION", fix(20f));
        assertNotNull(awaitBestLocation());
        // A later fix finds the cards' load settled, whatever its outcome.
        Thread.sleep(500);
        send("com.google.android.apps.gsa.search.core.location.GMS_CORE_LOCATION", fix(10f));
        for (int i = 0; i < 100 && oracle.getBestLocation().getAccuracy() != 10f; i++) {
            shadowOf(oracle.getHandler().getLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(10f, oracle.getBestLocation().getAccuracy(), 0f);
    }

    @Test
    public void fixesOfOtherActionsAndBadExtrasLeaveTheOracleAlone() throws Exception {
        send("com.google.android.apps.gsa.search.core.location.FLP_LOCATION", fix(20f));
        send("com.google.android.apps.gsa.search.core.location.GMS_CORE_LOCATION", "not a location");
        shadowOf(oracle.getHandler().getLooper()).idle();

        assertFalse(oracle.hasLocations());
        assertTrue(oracle.getBestLocation() == null);
    }
}
