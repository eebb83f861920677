/*
 * Answers the location questions from the system. The location switch comes from LocationManager,
 * and the fine or coarse location permission is checked on the context. isLocationAllowed and
 * canUseLocation give the same answer, the two checks together. All listeners share one broadcast
 * receiver for the location mode change broadcast. It is registered with the first listener and
 * unregistered when removeListener leaves none.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's answer to whether the app may use location: the system location switch and the
 * app's location permissions. Listeners hear of each change of the system switch.
 */
public class LocationSettingsImpl implements LocationSettings {
    private static final String TAG = "LocationSettings";
    private final Context context;
    /**
     * Copy-on-write, so the receiver can iterate while listeners are added or removed on other
     * threads without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ConnectivityCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null whenever no receiver is registered; only the synchronized add and remove methods change
     * it.
     */
    private BroadcastReceiver modeReceiver;

    public LocationSettingsImpl(Context context) {
        // The application context is kept when there is one, so the registered receiver does not
        // hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isLocationEnabled(boolean logRefusal) {
        LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as location off.
        boolean enabled = manager != null && manager.isLocationEnabled();
        if (!enabled && logRefusal) {
            Log.i(TAG, "Location is off");
        }
        return enabled;
    }

    @Override
    public boolean isLocationAllowed(boolean logRefusal) {
        // The && short-circuits: when location is off, the permission is not checked and only
        // "Location is off" can be logged.
        return isLocationEnabled(logRefusal) && canAccessLocation(logRefusal);
    }

    @Override
    public boolean canUseLocation(boolean logRefusal) {
        return isLocationAllowed(logRefusal);
    }

    @Override
    public boolean canAccessLocation(boolean logRefusal) {
        // Either permission is enough; the coarse one is checked only when the fine one is not
        // granted.
        boolean granted = this.context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || this.context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        if (!granted && logRefusal) {
            Log.i(TAG, "No location permission");
        }
        return granted;
    }

    @Override
    public synchronized void addListener(ConnectivityCallback listener) {
        // addIfAbsent keeps a listener from being added twice, so it hears each change once and a
        // single removeListener removes it.
        this.listeners.addIfAbsent(listener);
        if (this.modeReceiver == null) {
            this.modeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Every listener hears every mode change; the intent's contents are not read,
                    // so listeners learn only that something changed.
                    for (ConnectivityCallback callback : LocationSettingsImpl.this.listeners) {
                        callback.onLocationSettingsChanged();
                    }
                }
            };
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to the receiver; the mode change
            // broadcast comes from the system.
            this.context.registerReceiver(this.modeReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION),
                    Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public synchronized void removeListener(ConnectivityCallback listener) {
        this.listeners.remove(listener);
        // Only the removal that empties the list unregisters; removing an unknown listener while
        // others remain changes nothing.
        if (this.listeners.isEmpty() && this.modeReceiver != null) {
            this.context.unregisterReceiver(this.modeReceiver);
            this.modeReceiver = null;
        }
    }
}
