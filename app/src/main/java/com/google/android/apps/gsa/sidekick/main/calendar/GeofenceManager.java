/*
 * Manages one geofence whose id is calendar.significant_move_geofence_id. addGeofence registers a
 * circle around a location, and its event fires a PendingIntent that starts CalendarIntentService
 * with ACTION_UPDATE_CALENDAR. removeGeofence removes the fence by the same id. Both requests run
 * through the FixProvider with a label naming the operation.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.apps.gsa.location.AddGeofencingRequestCallable;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.LastLocationStore;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.location.RemoveGeofencesListCallable;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarUtils;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;
import java.util.List;

public class GeofenceManager {
    private final Context mContext;
    public final ConfigProvider configuration;
    private final FixProvider geofencingClient;
    final LocationOracleCore locationMonitor;
    public final LastLocationStore locationSource;

    public GeofenceManager(Context context, LocationOracleCore locationMonitor, FixProvider geofencingClient, LastLocationStore locationSource, ConfigProvider configuration) {
        this.mContext = context;
        this.locationMonitor = locationMonitor;
        this.geofencingClient = geofencingClient;
        this.locationSource = locationSource;
        this.configuration = configuration;
    }

    public final void removeGeofence() {
        List requestIds = new ArrayList();
        // Removal goes by request id alone, so it targets whatever fence was registered under this
        // id.
        requestIds.add("calendar.significant_move_geofence_id");
        this.geofencingClient.execute(new RemoveGeofencesListCallable(this.geofencingClient, requestIds), "removeGeofences");
    }

    public final void addGeofence(Location location) {
        // The circle is centred on the given location with radius 10000, which setCircularRegion
        // takes in meters, giving 10 km.
        com.google.android.gms.location.Geofence.Builder geofenceBuilder = new com.google.android.gms.location.Geofence.Builder().setCircularRegion(location.getLatitude(), location.getLongitude(), 10000.0f).setExpirationDuration(-1);
        geofenceBuilder.gzC = 2;
        // This id must match the one in removeGeofence, or removal will miss this
        // fence.
        geofenceBuilder.gzB = "calendar.significant_move_geofence_id";
        com.google.android.gms.location.internal.ParcelableGeofence significantMoveGeofence = geofenceBuilder.build();
        // The request carries only this one fence.
        GeofencingRequest geofencingRequest = new com.google.android.gms.location.GeofencingRequest.Builder().addGeofence(significantMoveGeofence).setInitialTrigger(2).build();
        FixProvider fixProvider = this.geofencingClient;
        Intent action = new Intent(CalendarUtils.ACTION_UPDATE_CALENDAR);
        // The explicit component sends the intent to CalendarIntentService in this app rather than
        // to any handler of the action.
        action.setComponent(new ComponentName(this.mContext, CalendarIntentService.class));
        // Request code 0 with the same action and component yields an equal PendingIntent on every
        // call; flag 134217728 is passed with it.
        PendingIntent service = PendingIntent.getService(this.mContext, 0, action, 134217728);
        fixProvider.execute(new AddGeofencingRequestCallable(fixProvider, geofencingRequest, service), "addGeofences");
    }
}
