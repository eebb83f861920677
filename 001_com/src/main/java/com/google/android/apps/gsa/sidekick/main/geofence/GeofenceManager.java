package com.google.android.apps.gsa.sidekick.main.geofence;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.apps.gsa.location.AddGeofencingRequestCallable;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.RemoveGeofencesListCallable;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.gms.location.g;
import com.google.android.gms.location.g_2;
import com.google.android.gms.location.h_2;
import com.google.android.gms.location.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the geofences of the notification entries registered with the location provider, each
 * triggering the given intent. With a known location, one more geofence around it (EXIT_ID)
 * triggers when the user moves away, so that the notifications are looked at again.
 */
public class GeofenceManager {
    static final String EXIT_ID = "notification_9223372036854775807";
    /** The radius of the geofence around the current location, in meters. */
    static final float EXIT_RADIUS_METERS = 1000.0f;

    /** The geofences to keep registered, with what each stands for. */
    public final Map geofences = new HashMap();
    public final FixProvider fixProvider;
    private final PhenotypeSettings settings;
    private final PendingIntent intent;
    private final List<String> registeredIds = new ArrayList<>();

    public GeofenceManager(FixProvider fixProvider, PhenotypeSettings settings, PendingIntent intent) {
        this.fixProvider = fixProvider;
        this.settings = settings;
        this.intent = intent;
    }

    /** Registers the geofences of the map, and the one around the location when it is known. */
    public synchronized void updateGeofences(Location location) {
        List<g> fences = new ArrayList<>();
        for (Object fence : this.geofences.keySet()) {
            fences.add((g_2) fence);
        }
        if (location != null && !fences.isEmpty()) {
            h_2 exit = new h_2().a(location.getLatitude(), location.getLongitude(), EXIT_RADIUS_METERS).bm(-1);
            exit.gzB = EXIT_ID;
            exit.gzC = 2;
            fences.add(exit.aBt());
        }
        register(fences);
    }

    /** Registers the geofences of the map again, without the one around the location. */
    public synchronized void refreshGeofences() {
        List<g> fences = new ArrayList<>();
        for (Object fence : this.geofences.keySet()) {
            fences.add((g_2) fence);
        }
        register(fences);
    }

    private void register(List<g> fences) {
        if (!this.registeredIds.isEmpty()) {
            this.fixProvider.execute(new RemoveGeofencesListCallable(this.fixProvider, new ArrayList<>(this.registeredIds)),
                    "removeGeofences");
            this.registeredIds.clear();
        }
        if (fences.isEmpty()) {
            return;
        }
        for (g fence : fences) {
            this.registeredIds.add(fence.aBs());
        }
        this.fixProvider.execute(new AddGeofencingRequestCallable(this.fixProvider,
                new k_2().aY(fences).lu(2).aBu(), this.intent), "addGeofences");
    }
}
