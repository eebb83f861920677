package com.google.android.sidekick.shared.remoteapi;

import com.google.proto.sidekick.nano.Marker;
import com.google.proto.sidekick.nano.Place;
import com.google.proto.sidekick.nano.Route;
import com.google.protos.sidekick.calendar.GeoLocation;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.messages.MapLocation;

/** Collects what a static map is to show; build() fixes it as StaticMapOptions. */
public class StaticMapOptionsBuilder {
    public int width;
    public int height;
    /** Pixels per map point: 2 draws the map for high-density screens. */
    public int scale = 1;
    public int zoom;
    public int mapType;
    public boolean showTraffic;
    public boolean showRoute;
    public int travelMode;
    public boolean showLabels;
    public boolean showMarker;
    public boolean highDensity;
    public Route route;
    public GeoLocation location;
    public GeoLocation currentLocation;
    public Place place;
    public MapLocation target;
    Entry primaryEntry;
    Entry secondaryEntry;
    Marker[] markers = new Marker[0];

    StaticMapOptionsBuilder() {}

    /** The entry that the map is about. */
    public StaticMapOptionsBuilder setPrimaryEntry(Entry entry) {
        this.primaryEntry = entry;
        return this;
    }

    /** A second entry shown with the first, such as the other end of a commute. */
    public StaticMapOptionsBuilder setSecondaryEntry(Entry entry) {
        this.secondaryEntry = entry;
        return this;
    }

    public StaticMapOptionsBuilder setMarkers(Marker[] markers) {
        this.markers = markers;
        return this;
    }

    public StaticMapOptions build() {
        return new StaticMapOptions(this);
    }
}
