package com.google.android.apps.gsa.extradex.location;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location worker, as the search service loads it from the location entry point. */
@RunWith(RobolectricTestRunner.class)
public class LocationWorkerTest {
    /**
     * Waits for the oracle's own thread. The main looper is left alone: the location broadcasts
     * queued on it would reach the sidekick's entry provider, which this test does not run.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void recordingHoldsTheLocationUntilItStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        SearchServiceComponent component = ((SearchService.ComponentFactory) app)
                .createSearchServiceComponent(new SearchServiceModule(service));
        LocationWorker worker = (LocationWorker) new EntryPoint().createWorker(component);
        component.serviceState().updateClient(7L, new ClientConfig(0L, "location-test"));
        LocationOracleCore oracle = component.locationOracle();

        // While audio records, the worker holds a running lock, so the oracle listens.
        component.audioState().recording = true;
        worker.onStateChanged(new StateEvent(32L));
        await(() -> oracle.startTime != null);
        assertNotNull(oracle.startTime);

        // An idle session that records nothing lets it go, and the oracle stops listening.
        component.audioState().recording = false;
        worker.onStateChanged(new StateEvent(32L));
        await(() -> oracle.startTime == null);
        assertNull(oracle.startTime);

        // Once disposed, recording takes no lock again.
        worker.dispose();
        component.audioState().recording = true;
        worker.onStateChanged(new StateEvent(32L));
        Thread.sleep(300);
        assertNull(oracle.startTime);
    }
}
