// Stand-in for Play services' client library (com.google.android.gms.location.LocationServices).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    /**
     * Passes null where the library passes a client builder.
     */
    public static final Api API = new Api("LocationServices.API", null, new Api.ClientKey());
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
