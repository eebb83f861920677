/*
 * Encodes device locations for a request header as one or two space-separated tokens, each "w "
 * followed by a Base64 form of a LocationProto, and parses such a string back into protos.
 * encodeLocations builds an optional quality string, encodes the main location with it and the
 * fallback location without it, and joins the non-null results. parseLocations finds each "w "
 * token and decodes it, skipping any that fail.
 */
package com.google.android.apps.gsa.search.core.google;

import android.location.Location;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.common.base.Joiner;
import com.google.protobuf.nano.MessageNano;

import geo.location.proto.LatLngProto;
import geo.location.proto.LocationProto;
import geo.location.proto.MotionProto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationParamEncoder {

    public static String encodeLocations(Location initialLocation, LocationQuality locationQuality, Location fallbackLocation) {
        String encoded = null;
        // With all three inputs null the result is null. If only a quality without a mode is
        // given, both parts come back null and the joiner yields an empty string.
        if (!(initialLocation == null && locationQuality == null && fallbackLocation == null)) {
            String qualityInfo = null;
            if (!(locationQuality == null || !locationQuality.hasMode())) {
                // The quality string is the mode alone, or mode:confidence:source when confidence
                // is present or the other presence bit is set; e.g. mode 2, confidence 80, source
                // 3 gives "2:80:3".
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(locationQuality.mode);
                if (locationQuality.hasConfidence() || (locationQuality.presenceBits & 4) != 0) {
                    stringBuilder.append(":").append(locationQuality.confidence).append(":").append(locationQuality.source);
                }
                qualityInfo = stringBuilder.toString();
            }
            String encodedMainLocation = encodeLocation(initialLocation, qualityInfo, 1, 12);
            String encodedFallbackLocation = encodeLocation(fallbackLocation, null, 4, 1);
            encoded = Joiner.on(" ").skipNulls().join(encodedMainLocation, encodedFallbackLocation);
        }
        return encoded;
    }

    /**
     * Returns null only when there is neither a location nor quality info, so a main entry can
     * carry quality info without coordinates. Each field that is set is paired with a bit ORed
     * into presenceBits.
     */
    private static String encodeLocation(Location location, String qualityInfo, int type, int precision) {
        if (location == null && qualityInfo == null) {
            return null;
        }
        LocationProto locationProto = new LocationProto();
        LatLngProto latLngProto = new LatLngProto();
        locationProto.type = type;
        locationProto.presenceBits |= 1;
        locationProto.precision = precision;
        locationProto.presenceBits |= 2;
        if (location != null) {
            // Coordinates are sent as degrees times 1e7.
            latLngProto.setLatitudeE7((int) Math.round(location.getLatitude() * 1.0E7d));
            // e.g. longitude -122.0840575 rounds to -1220840575, which still fits in an int.
            latLngProto.setLongitudeE7((int) Math.round(location.getLongitude() * 1.0E7d));
            locationProto.latLng = latLngProto;
            // Location time in milliseconds becomes microseconds, e.g. 1500 ms gives 1500000.
            locationProto.timestampMicros = TimeUnit.MILLISECONDS.toMicros(location.getTime());
            locationProto.presenceBits |= 4;
            // Motion is added when either bearing or speed is present, and then both fields are
            // filled from whatever the Location returns.
            if (location.hasBearing() || location.hasSpeed()) {
                MotionProto motionProto = new MotionProto();
                motionProto.bearing = Math.round(location.getBearing());
                motionProto.presenceBits |= 4;
                // Speed in km/h.
                motionProto.speed = (int) Math.round(((double) location.getSpeed()) * 3.6d);
                // Metres per second times 3.6, rounded, so 10 m/s is stored as 36.
                motionProto.presenceBits |= 8;
                locationProto.motion = motionProto;
            }
            if (location.hasAccuracy()) {
                // Accuracy is scaled by 1000 before storing, e.g. 5.0 becomes 5000.0.
                locationProto.accuracy = (float) (((double) location.getAccuracy()) * 1000.0d);
                locationProto.presenceBits |= 16;
            }
        }
        if (qualityInfo != null) {
            locationProto.qualityInfo = qualityInfo;
            locationProto.presenceBits |= 8192;
        }
        String prefix = "w ";
        String encodeToString = Base64.encodeToString(MessageNano.toByteArray(locationProto), 10);
        // Both branches give the prefix followed by the encoded bytes.
        return encodeToString.length() != 0 ? prefix.concat(encodeToString) : new String(prefix);
    }

    /**
     * Input must begin with "w ", or the list is empty. Each run of non-space characters after a
     * "w " is decoded, so a two-part header yields up to two protos.
     */
    public static List parseLocations(String value) {
        List list = new ArrayList<>();
        if (value != null && value.startsWith("w ")) {
            Matcher matcher = Pattern.compile("w ([^\\s]+)").matcher(value);
            while (matcher.find()) {
                LocationProto decodeLocation = decodeLocation(matcher.group(1));
                if (decodeLocation != null) {
                    list.add(decodeLocation);
                }
            }
        }
        return list;
    }

    /**
     * Empty input and any Base64 or parse failure give null, which parseLocations drops.
     */
    private static LocationProto decodeLocation(String encodedLocation) {
        if (TextUtils.isEmpty(encodedLocation)) {
            return null;
        }
        LocationProto locationProto = new LocationProto();
        try {
            MessageNano.mergeFrom(locationProto, Base64.decode(encodedLocation, 10));
            return locationProto;
        } catch (Exception e) {
            return null;
        }
    }
}
