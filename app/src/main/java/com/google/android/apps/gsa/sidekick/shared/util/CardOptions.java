package com.google.android.apps.gsa.sidekick.shared.util;

import android.location.Location;

import com.google.proto.sidekick.model.ProviderSettings;

/**
 * Turns a location into the message that the entry provider keeps with its entries, and back, and
 * measures between two locations.
 */
public final class CardOptions {
    private CardOptions() {
    }

    /** The location as a message, or null for none. */
    public static ProviderSettings toProto(Location location) {
        if (location == null) {
            return null;
        }
        ProviderSettings settings = new ProviderSettings()
                .setLatE7((int) Math.round(location.getLatitude() * 1e7))
                .setLngE7((int) Math.round(location.getLongitude() * 1e7))
                .setTimeMillis(location.getTime());
        if (location.hasAccuracy()) {
            settings.setAccuracyMeters(location.getAccuracy());
        }
        if (location.getProvider() != null) {
            settings.setProvider(location.getProvider());
        }
        return settings;
    }

    /** The location of the message, or null when there is no message or it holds no position. */
    public static Location fromProto(ProviderSettings settings) {
        if (settings == null || !settings.hasLatE7()) {
            return null;
        }
        Location location = new Location(settings.hasProvider() ? settings.provider : "");
        location.setLatitude(settings.latE7 / 1e7);
        location.setLongitude(settings.lngE7 / 1e7);
        location.setTime(settings.timeMillis);
        if (settings.hasAccuracyMeters()) {
            location.setAccuracy(settings.accuracyMeters);
        }
        return location;
    }

    /**
     * The distance between the two locations in meters; infinite when either is missing, so that a
     * missing location always counts as far away.
     */
    public static float distanceBetween(Location from, Location to) {
        if (from == null || to == null) {
            return Float.POSITIVE_INFINITY;
        }
        return from.distanceTo(to);
    }
}
