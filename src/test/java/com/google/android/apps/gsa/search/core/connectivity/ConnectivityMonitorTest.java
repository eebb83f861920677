/*
 * Follows the connectivity monitor that the search service registers as a broadcast receiver.
 * After the service is created, the monitor is found among the application's registered receivers.
 * A connectivity broadcast copies the active network type into its session state, and when the
 * service is destroyed it stops and unregisters. A second test feeds getNetworkType a broadcast
 * marked as having no connectivity.
 */
package com.google.android.apps.gsa.search.core.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The search service's worker follows the device's connectivity into the service state. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {

    @Test
    public void theActiveNetworkTypeReachesTheServiceStateWhileTheServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<SearchService> controller = Robolectric.buildService(SearchService.class).create();
        ShadowLooper.idleMainLooper();
        // Found by type among the application's registered receivers. get throws
        // NoSuchElementException if none was registered, failing the test.
        ConnectivityMonitor monitor = registeredMonitor(app);
        assertTrue(monitor.mStarted);

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected wifi network. Idling the main looper delivers the
        // broadcast, so the monitor has read it before the assert.
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectivityManager.TYPE_WIFI, monitor.sessionState.getNetworkType());

        // Destroying the service must both stop the monitor and remove it from the registered
        // receivers.
        controller.destroy();
        ShadowLooper.idleMainLooper();
        assertFalse(monitor.mStarted);
        assertTrue(Shadows.shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver == monitor));
    }

    @Test
    public void aBroadcastWithoutConnectivityReadsAsNoNetwork() {
        // With EXTRA_NO_CONNECTIVITY set to true, the type comes back as -1, the value for no
        // network.
        ConnectivityMonitor monitor = new ConnectivityMonitor(RuntimeEnvironment.getApplication(), null, null, null, null);
        Intent none = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        assertEquals(-1, monitor.getNetworkType(none));
    }

    private static ConnectivityMonitor registeredMonitor(Application app) {
        return (ConnectivityMonitor) Shadows.shadowOf(app).getRegisteredReceivers().stream()
                .map(w -> w.broadcastReceiver)
                .filter(r -> r instanceof ConnectivityMonitor)
                .findFirst().get();
    }
}
