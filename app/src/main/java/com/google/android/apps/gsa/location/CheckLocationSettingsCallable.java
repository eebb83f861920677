/*
 * Asks the settings API, through the provider's client, whether the given LocationSettingsRequest
 * can be met, and blocks until the LocationSettingsResult arrives.
 */
package com.google.android.apps.gsa.location;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.concurrent.Callable;

public class CheckLocationSettingsCallable implements Callable {
    final FixProvider provider;
    final LocationSettingsRequest settingsRequest;

    public CheckLocationSettingsCallable(FixProvider FixProvider, LocationSettingsRequest locationSettingsRequest) {
        this.provider = FixProvider;
        this.settingsRequest = locationSettingsRequest;
    }

    @Override
    public Object call() {
        // No permission check comes first, unlike the request callables. The result is returned
        // whether or not the settings are satisfied.
        return (LocationSettingsResult) this.provider.settingsApi.checkLocationSettings(this.provider.apiClient, this.settingsRequest).await();
    }
}
