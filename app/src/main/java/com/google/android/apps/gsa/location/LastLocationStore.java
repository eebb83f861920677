package com.google.android.apps.gsa.location;

import android.content.SharedPreferences;
import android.location.Location;
import com.google.android.apps.gsa.base.LocationSourceHolder;

/**
 * Keeps one location in the preferences under a key, as "provider,time,latitude,longitude,accuracy"
 * (accuracy empty when the fix has none), and reads it back.
 */
public class LastLocationStore {
    /** The source this store was built around, or null. */
    private final LocationSourceHolder source;

    public LastLocationStore() {
        this(null);
    }

    public LastLocationStore(LocationSourceHolder source) {
        this.source = source;
    }

    public final void save(Location location, SharedPreferences preferences, String key) {
        if (location == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        String provider = location.getProvider() == null ? "" : location.getProvider().replace(",", "");
        String value = provider + "," + location.getTime() + "," + location.getLatitude() + ","
                + location.getLongitude() + "," + (location.hasAccuracy() ? String.valueOf(location.getAccuracy()) : "");
        preferences.edit().putString(key, value).apply();
    }

    /** The saved location, or null when none is saved or the saved value cannot be read. */
    public final Location load(SharedPreferences preferences, String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",", -1);
        if (parts.length != 5) {
            return null;
        }
        try {
            Location location = new Location(parts[0]);
            location.setTime(Long.parseLong(parts[1]));
            location.setLatitude(Double.parseDouble(parts[2]));
            location.setLongitude(Double.parseDouble(parts[3]));
            if (!parts[4].isEmpty()) {
                location.setAccuracy(Float.parseFloat(parts[4]));
            }
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
