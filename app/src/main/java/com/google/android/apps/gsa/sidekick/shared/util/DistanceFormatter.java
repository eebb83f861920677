package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Context;

import java.util.Locale;

/** Shows distances in the unit system that the user (or the device's country) uses. */
public final class DistanceFormatter {
    /** Units of the device's country: miles in the US, Liberia and Myanmar, kilometres elsewhere. */
    public static final int UNITS_DEFAULT = 0;
    public static final int UNITS_METRIC = 1;
    public static final int UNITS_IMPERIAL = 2;

    private static final double METERS_PER_MILE = 1609.344;
    private static final double FEET_PER_METER = 3.28084;

    private DistanceFormatter() {}

    /**
     * The distance as text, such as "850 m", "2.4 km", "500 ft" or "12 mi". Distances below
     * smallUnitBelowMeters (0: 1 km, or a tenth of a mile) are shown in metres or feet; distances
     * below oneDecimalBelow large units (0: 10) get one decimal. Null for a negative distance.
     */
    public static String formatDistance(Context context, int distanceMeters, float smallUnitBelowMeters,
            float oneDecimalBelow, int units) {
        if (distanceMeters < 0) {
            return null;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        boolean imperial = units == UNITS_IMPERIAL || (units == UNITS_DEFAULT && usesMiles(locale));
        double smallBelow = smallUnitBelowMeters > 0 ? smallUnitBelowMeters : (imperial ? METERS_PER_MILE / 10 : 1000);
        double decimalBelow = oneDecimalBelow > 0 ? oneDecimalBelow : 10;
        if (distanceMeters < smallBelow) {
            return imperial ? Math.round(distanceMeters * FEET_PER_METER) + " ft" : distanceMeters + " m";
        }
        double large = imperial ? distanceMeters / METERS_PER_MILE : distanceMeters / 1000.0;
        String unit = imperial ? " mi" : " km";
        return (large < decimalBelow ? String.format(locale, "%.1f", large) : String.valueOf(Math.round(large))) + unit;
    }

    private static boolean usesMiles(Locale locale) {
        String country = locale.getCountry();
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country);
    }
}
