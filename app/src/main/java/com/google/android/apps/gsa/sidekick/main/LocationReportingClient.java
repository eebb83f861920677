package com.google.android.apps.gsa.sidekick.main;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

/**
 * The location reporting state of an account, which the Now cards need. The reporting service of
 * the account settings cannot be had here, so an account reports only while the device's
 * location is on and the account's reporting opt-in, stored under "location_reporting_opted_in_"
 * + account name, is set. The state last read is kept under "location_reporting_enabled_" +
 * account name.
 */
public class LocationReportingClient {
    static final String OPTED_IN_PREFIX = "location_reporting_opted_in_";
    static final String ENABLED_PREFIX = "location_reporting_enabled_";

    private final Context context;
    private final SharedPreferences preferences;

    public LocationReportingClient(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /** Reads the account's reporting state afresh, stores it and returns it. */
    public boolean fetchReportingState(Account account) {
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager != null && locationManager.isLocationEnabled()
                && this.preferences.getBoolean(OPTED_IN_PREFIX + account.name, false);
        this.preferences.edit().putBoolean(ENABLED_PREFIX + account.name, enabled).apply();
        return enabled;
    }
}
