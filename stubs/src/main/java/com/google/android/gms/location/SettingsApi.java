// Stand-in for Play services' client library (com.google.android.gms.location.SettingsApi): reads the
// platform's location providers; settings cannot be changed through a dialog here, so a request that
// they do not meet answers 8502 (settings change unavailable).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

public final class SettingsApi {
    SettingsApi() {
    }

    /**
     * Answers at once from the platform's LocationManager and ignores alwaysShow, while the
     * library asks Play services and can answer 6 (resolution required).
     */
    public final PendingResult checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsPresent = manager != null && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = manager != null && manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkUsable = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean met = true;
        for (LocationRequest locationRequest : request.requests) {
            String provider = locationRequest.provider();
            if (LocationManager.GPS_PROVIDER.equals(provider) && !gpsUsable) {
                met = false;
            } else if (LocationManager.NETWORK_PROVIDER.equals(provider) && !networkUsable && !gpsUsable) {
                met = false;
            }
        }
        Status status = met ? new Status(0) : new Status(8502, "SETTINGS_CHANGE_UNAVAILABLE");
        return PendingResult.of(new LocationSettingsResult(status, new LocationSettingsStates(gpsUsable, networkUsable, gpsPresent, networkPresent)));
    }
}
