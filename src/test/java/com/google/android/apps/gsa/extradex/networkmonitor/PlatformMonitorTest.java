/*
 * Tests PlatformMonitor against Robolectric's connectivity, telephony and wifi services. setUp
 * gives the monitor a ConfigFlags whose booleans come from trueFlags, plus a listener that appends
 * each reported network and state to lists. Each test sets the active network through shadows,
 * sends CONNECTIVITY_ACTION and idles the main looper, then reads those lists or calls getState.
 * Calls to start and stop decide whether the broadcast is reported at all.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.io.ConnectivityInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class PlatformMonitorTest {
    /**
     * Flag ids for which getBoolean answers true; while it is empty every boolean flag is false,
     * and tests may add ids after the monitor is built.
     */
    private final Set<Integer> trueFlags = new HashSet<>();
    /**
     * Filled by the listener in call order; tests clear both lists after start so only later
     * reports are counted.
     */
    private final List<NetworkType> networks = new ArrayList<>();
    private final List<ConnectivityInfo> states = new ArrayList<>();
    private Application app;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    private PlatformMonitor monitor;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConfigFlags flags = new ConfigFlags() {
            @Override
            public boolean getBoolean(int id) {
                return trueFlags.contains(id);
            }

            @Override
            public int getInteger(int id) {
                // Other flag kinds get fixed answers: 0, null and an empty array.
                return 0;
            }

            @Override
            public String getString(int id) {
                return null;
            }

            @Override
            public String[] getStringArray(int id) {
                return new String[0];
            }
        };
        monitor = new PlatformMonitor(app, connectivityManager,
            (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE), wifiManager, flags,
            app.getSharedPreferences("platform_monitor_test", Context.MODE_PRIVATE));
        monitor.setListener(new MonitorListener() {
            @Override
            public void onConnectivityChanged(Date date, NetworkType network) {
                networks.add(network);
            }

            @Override
            public void onStateChanged(ConnectivityInfo info) {
                states.add(info);
            }
        });
    }

    private void useNoNetwork() {
        // A null active network is how Robolectric reports no connection.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    /**
     * Makes a connected wifi network active and sets the wifi connection's SSID and BSSID, which
     * the tests vary to present a new access point.
     */
    private void useWifi(String ssid, String bssid) {
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
            NetworkInfo.State.CONNECTED));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(ssid);
        shadowOf(wifiInfo).setBSSID(bssid);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
    }

    private void broadcastConnectivityChange() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the queued receivers, so the listener lists are up to date when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityBroadcastReportsTheNewNetworkAndState() {
        useNoNetwork();
        monitor.start();
        assertFalse(monitor.getState().isConnected());
        networks.clear();
        states.clear();

        useWifi("home", "00:00:00:00:00:01");
        broadcastConnectivityChange();

        assertEquals(1, networks.size());
        assertEquals(ConnectivityManager.TYPE_WIFI, networks.get(0).type);
        assertEquals(1, states.size());
        assertTrue(states.get(0).isConnected());
        assertEquals(ConnectivityManager.TYPE_WIFI, states.get(0).networkType);
    }

    @Test
    public void onlyChangesAreReportedAndEachAccessPointIsItsOwnNetwork() {
        useWifi("home", "00:00:00:00:00:01");
        monitor.start();
        networks.clear();
        states.clear();

        // The same access point as at start, so the broadcast changes nothing and nothing is
        // reported.
        broadcastConnectivityChange();
        assertTrue(networks.isEmpty());
        assertTrue(states.isEmpty());

        useWifi("home", "00:00:00:00:00:02");
        broadcastConnectivityChange();
        assertEquals(1, networks.size());
        // Same SSID, other BSSID: another network of the same type; the state itself is unchanged.
        assertEquals(ConnectivityManager.TYPE_WIFI, networks.get(0).type);
        assertTrue(states.isEmpty());

        // This SSID is Android's placeholder for an unknown one; with a third BSSID it is still
        // reported as a network unequal to the one before.
        useWifi("<unknown ssid>", "00:00:00:00:00:03");
        broadcastConnectivityChange();
        assertEquals(2, networks.size());
        assertNotEquals(networks.get(0), networks.get(1));
    }

    @Test
    public void stoppedMonitorHearsNoBroadcastAndForwardsNoStateChange() {
        useNoNetwork();
        monitor.start();
        // Stopping right after start leaves the broadcast below unreported.
        monitor.stop();
        networks.clear();
        states.clear();

        useWifi("home", "00:00:00:00:00:01");
        broadcastConnectivityChange();
        assertTrue(networks.isEmpty());

        // While stopped getState polls the platform: the new network is reported and the state is
        // current, but the state change itself is not forwarded.
        ConnectivityInfo state = monitor.getState();
        assertTrue(state.isConnected());
        assertEquals(1, networks.size());
        assertTrue(states.isEmpty());
    }

    @Test
    public void flag1232CountsTheDeviceAsConnectedWithoutANetwork() {
        useNoNetwork();
        assertFalse(monitor.getState().isConnected());
        // The monitor is built once, yet its answer changes as soon as 1232 is added, so the flag
        // is read on each getState call.
        trueFlags.add(1232);
        assertTrue(monitor.getState().isConnected());
    }
}
