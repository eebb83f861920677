// Stand-in for Play services' client library (com.google.android.gms.location.LocationServices).
package com.google.android.gms.location;

import com.google.android.gms.common.api.ApiDescriptor;
import com.google.android.gms.common.api.h_2;

public final class LocationServices {
    public static final ApiDescriptor API = new ApiDescriptor("LocationServices.API", null, new h_2());
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
