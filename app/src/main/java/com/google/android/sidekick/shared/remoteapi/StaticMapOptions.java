/*
 * Carries a static map request across processes in a fixed order: writeToParcel writes six ints,
 * one array of five flags, seven optional messages, then a marker count and the markers. CREATOR
 * reads them back in exactly that order into a StaticMapOptionsBuilder, and build() yields the
 * instance. Each message travels as its serialized bytes, or as a null array when it is absent, so
 * a missing field comes back null. Any change to the order on one side must be made on the other
 * side as well.
 */
package com.google.android.sidekick.shared.remoteapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.proto.sidekick.nano.Marker;
import com.google.proto.sidekick.nano.Place;
import com.google.proto.sidekick.nano.Route;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.calendar.GeoLocation;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.messages.MapLocation;

/**
 * What a static map is to show: its size and look, the place, route and markers on it, and the
 * entries it is drawn for. It travels to the Now service, which renders the map; its messages go
 * across in their wire form.
 */
public final class StaticMapOptions implements Parcelable {
    public static final Creator<StaticMapOptions> CREATOR = new Creator<StaticMapOptions>() {
        @Override
        public StaticMapOptions createFromParcel(Parcel parcel) {
            StaticMapOptionsBuilder builder = new StaticMapOptionsBuilder();
            builder.width = parcel.readInt();
            builder.height = parcel.readInt();
            builder.scale = parcel.readInt();
            builder.zoom = parcel.readInt();
            builder.mapType = parcel.readInt();
            builder.travelMode = parcel.readInt();
            // The array must have the five slots that writeToParcel writes, because
            // readBooleanArray throws when the written length differs; indices 0 to 4 follow the
            // order used in writeToParcel.
            boolean[] flags = new boolean[5];
            parcel.readBooleanArray(flags);
            builder.showTraffic = flags[0];
            builder.showRoute = flags[1];
            builder.showLabels = flags[2];
            builder.showMarker = flags[3];
            builder.highDensity = flags[4];
            builder.route = read(parcel, new Route());
            builder.location = read(parcel, new GeoLocation());
            builder.currentLocation = read(parcel, new GeoLocation());
            builder.place = read(parcel, new Place());
            builder.target = read(parcel, new MapLocation());
            builder.primaryEntry = read(parcel, new Entry());
            builder.secondaryEntry = read(parcel, new Entry());
            // The count comes first, just as writeToParcel writes markers.length before the
            // markers. A count of 2 reads two messages, and a count of 0 leaves an empty array.
            Marker[] markers = new Marker[parcel.readInt()];
            for (int i = 0; i < markers.length; i++) {
                markers[i] = read(parcel, new Marker());
            }
            builder.markers = markers;
            return builder.build();
        }

        @Override
        public StaticMapOptions[] newArray(int size) {
            return new StaticMapOptions[size];
        }
    };

    public final int width;
    public final int height;
    public final int scale;
    public final int zoom;
    public final int mapType;
    public final int travelMode;
    public final boolean showTraffic;
    public final boolean showRoute;
    public final boolean showLabels;
    public final boolean showMarker;
    public final boolean highDensity;
    public final Route route;
    public final GeoLocation location;
    public final GeoLocation currentLocation;
    public final Place place;
    public final MapLocation target;
    public final Entry primaryEntry;
    public final Entry secondaryEntry;
    public final Marker[] markers;

    StaticMapOptions(StaticMapOptionsBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.scale = builder.scale;
        this.zoom = builder.zoom;
        this.mapType = builder.mapType;
        this.travelMode = builder.travelMode;
        this.showTraffic = builder.showTraffic;
        this.showRoute = builder.showRoute;
        this.showLabels = builder.showLabels;
        this.showMarker = builder.showMarker;
        this.highDensity = builder.highDensity;
        this.route = builder.route;
        this.location = builder.location;
        this.currentLocation = builder.currentLocation;
        this.place = builder.place;
        this.target = builder.target;
        this.primaryEntry = builder.primaryEntry;
        this.secondaryEntry = builder.secondaryEntry;
        // The array is cloned, so later writes to the builder's array do not reach this instance.
        // The builder starts with an empty array, so when setMarkers is not called the map has no
        // markers.
        this.markers = builder.markers.clone();
    }

    public static StaticMapOptionsBuilder newBuilder() {
        return new StaticMapOptionsBuilder();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(scale);
        parcel.writeInt(zoom);
        parcel.writeInt(mapType);
        parcel.writeInt(travelMode);
        // The flag order here fixes the indices that CREATOR reads: traffic 0, route 1, labels 2,
        // marker 3, high density 4.
        parcel.writeBooleanArray(new boolean[] {showTraffic, showRoute, showLabels, showMarker, highDensity});
        write(parcel, route);
        write(parcel, location);
        write(parcel, currentLocation);
        write(parcel, place);
        write(parcel, target);
        write(parcel, primaryEntry);
        write(parcel, secondaryEntry);
        // Writing the length lets the reader size its array; an empty array writes only 0.
        parcel.writeInt(markers.length);
        for (Marker marker : markers) {
            write(parcel, marker);
        }
    }

    /** A missing message goes across as no bytes. */
    private static void write(Parcel parcel, MessageNano message) {
        parcel.writeByteArray(message == null ? null : MessageNano.toByteArray(message));
    }

    private static <T extends MessageNano> T read(Parcel parcel, T message) {
        // createByteArray returns null when a null array was written, which keeps an absent
        // message apart from an empty one.
        byte[] bytes = parcel.createByteArray();
        if (bytes == null) {
            return null;
        }
        try {
            // Merges into the fresh message that the caller passes in. Malformed bytes become an
            // unchecked IllegalArgumentException, since createFromParcel cannot throw a checked
            // exception.
            return MessageNano.mergeFrom(message, bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException("Bad static map options", e);
        }
    }
}
