/*
 * Checks the NetworkMonitor that the root component hands out. The provider returns one instance
 * on each get, and its connectivity snapshot follows the active network that Robolectric's
 * ConnectivityManager shadow reports: a connected wifi network gives a connected snapshot, and no
 * active network gives a disconnected one.
 */
package com.google.android.apps.gsa.velvet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.io.NetworkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app's network monitor, as the plug-ins' components get it from the root component. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorBindingTest {

    @Test
    public void theMainDexMonitorReadsTheDevicesConnectivityUntilItsPluginLoads() {
        Context app = RuntimeEnvironment.getApplication();
        CoreComponent core = ((CoreComponentHolder) app).getCoreComponent();
        NetworkMonitor monitor = (NetworkMonitor) core.getNetworkMonitor().get();
        // Two gets from the provider return the same monitor, so the checks below apply to the
        // shared one.
        assertSame(monitor, core.getNetworkMonitor().get());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(monitor.getConnectivitySnapshot(ConnectivityInfo.UNKNOWN).isConnected());
        // null means no active network at all. The same monitor must now report that it is not
        // connected, so each call reads the state again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(monitor.getConnectivitySnapshot(ConnectivityInfo.UNKNOWN).isConnected());
    }
}
