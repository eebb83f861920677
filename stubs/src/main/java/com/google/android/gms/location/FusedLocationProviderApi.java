// Stand-in for Play services' client library (com.google.android.gms.location.FusedLocationProviderApi):
// hands location requests on to the platform's LocationManager, choosing the provider by priority.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {
    private final Map<Object, android.location.LocationListener> listeners = Collections.synchronizedMap(new HashMap<>());

    FusedLocationProviderApi() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean hasProvider(LocationManager manager, String provider) {
        return manager != null && manager.getAllProviders().contains(provider);
    }

    /** Sends location updates to the intent, each fix in Play services' extra "com.google.android.location.LOCATION". */
    public final PendingResult requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final PendingIntent intent) {
        return register(client, request, intent, new Forwarder() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    // Only this one-location extra is set in this stub, unlike Play services,
                    // whose update intents also carry a LocationResult extra.
                    intent.send(client.getContext(), 0, new Intent().putExtra("com.google.android.location.LOCATION", location));
                } catch (PendingIntent.CanceledException e) {
                    unregister(client, intent);
                }
            }
        }, Looper.getMainLooper());
    }

    /** Sends location updates to the listener on the looper. */
    public final PendingResult requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener, Looper looper) {
        return register(client, request, listener, new Forwarder() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        }, looper);
    }

    /** Sends location results to the callback on the looper. */
    public final PendingResult requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationCallback callback, Looper looper) {
        return register(client, request, callback, new Forwarder() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(false));
            }
        }, looper);
    }

    private PendingResult register(GoogleApiClient client, LocationRequest request, Object key, Forwarder forwarder, Looper looper) {
        LocationManager manager = manager(client);
        if (!hasProvider(manager, request.provider())) {
            return PendingResult.of(new Status(8, "No provider " + request.provider()));
        }
        android.location.LocationListener previous = this.listeners.put(key, forwarder);
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        manager.requestLocationUpdates(request.provider(), request.interval, 0f, forwarder, looper);
        return PendingResult.of(new Status(0));
    }

    /** Stops the updates to the listener. */
    public final PendingResult removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        return unregister(client, listener);
    }

    /** Stops the updates to the intent. */
    public final PendingResult removeLocationUpdates(GoogleApiClient client, PendingIntent intent) {
        return unregister(client, intent);
    }

    private PendingResult unregister(GoogleApiClient client, Object key) {
        android.location.LocationListener forwarder = this.listeners.remove(key);
        LocationManager manager = manager(client);
        if (forwarder != null && manager != null) {
            manager.removeUpdates(forwarder);
        }
        return PendingResult.of(new Status(0));
    }

    /** The newest last known location of any provider, or null. */
    public final Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            // In this stub the newest fix by time wins whatever its accuracy, unlike Play
            // services, which answers with its fused provider's own last location.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** Whether any provider is enabled. */
    public final LocationAvailability getLocationAvailability(GoogleApiClient client) {
        LocationManager manager = manager(client);
        return new LocationAvailability(manager != null && !manager.getProviders(true).isEmpty());
    }

    private abstract static class Forwarder implements android.location.LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
