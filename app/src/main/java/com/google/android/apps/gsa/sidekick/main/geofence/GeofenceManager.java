package com.google.android.apps.gsa.sidekick.main.geofence;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.apps.gsa.location.AddGeofencingRequestCallable;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.RemoveGeofencesListCallable;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.internal.ParcelableGeofence;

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
        List<Geofence> fences = new ArrayList<>();
        for (Object fence : this.geofences.keySet()) {
            fences.add((ParcelableGeofence) fence);
        }
        if (location != null && !fences.isEmpty()) {
            Geofence.Builder exit = new Geofence.Builder().setCircularRegion(location.getLatitude(), location.getLongitude(), EXIT_RADIUS_METERS).setExpirationDuration(-1);
            exit.gzB = EXIT_ID;
            exit.gzC = 2;
            fences.add(exit.build());
        }
        register(fences);
    }

    /** Registers the geofences of the map again, without the one around the location. */
    public synchronized void refreshGeofences() {
        List<Geofence> fences = new ArrayList<>();
        for (Object fence : this.geofences.keySet()) {
            fences.add((ParcelableGeofence) fence);
        }
        register(fences);
    }

    private void register(List<Geofence> fences) {
        if (!this.registeredIds.isEmpty()) {
            this.fixProvider.execute(new RemoveGeofencesListCallable(this.fixProvider, new ArrayList<>(this.registeredIds)),
                    "removeGeofences");
            this.registeredIds.clear();
        }
        if (fences.isEmpty()) {
            return;
        }
        for (Geofence fence : fences) {
            this.registeredIds.add(fence.getRequestId());
        }
        this.fixProvider.execute(new AddGeofencingRequestCallable(this.fixProvider,
                new GeofencingRequest.Builder().addGeofences(fences).setInitialTrigger(2).build(), this.intent), "addGeofences");
    }
}
