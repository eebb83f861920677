package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * What a static map shows: its size and look, and the route, location, place, entries and markers
 * (messages in ProtoWrappers) on it. Equal params show the same map, so they key the map cache.
 */
public final class StaticMapParams {
    public int width;
    public int height;
    public int scale = 1;
    public int zoom;
    public int mapType;
    public boolean showTraffic;
    public boolean showRoute;
    public int travelMode;
    public boolean showLabels;
    public ProtoWrapper route = new ProtoWrapper(null);
    public ProtoWrapper location = new ProtoWrapper(null);
    public ProtoWrapper place = new ProtoWrapper(null);
    public Entry primaryEntry;
    public Entry secondaryEntry;
    /** The markers, each a ProtoWrapper of a Marker. */
    public final List markers = new ArrayList();

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StaticMapParams)) {
            return false;
        }
        StaticMapParams that = (StaticMapParams) other;
        return width == that.width && height == that.height && scale == that.scale && zoom == that.zoom
                && mapType == that.mapType && showTraffic == that.showTraffic && showRoute == that.showRoute
                && travelMode == that.travelMode && showLabels == that.showLabels
                && route.equals(that.route) && location.equals(that.location) && place.equals(that.place)
                && new ProtoWrapper(primaryEntry).equals(new ProtoWrapper(that.primaryEntry))
                && new ProtoWrapper(secondaryEntry).equals(new ProtoWrapper(that.secondaryEntry))
                && markers.equals(that.markers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, scale, zoom, mapType, showTraffic, showRoute, travelMode, showLabels,
                route, location, place, new ProtoWrapper(primaryEntry), new ProtoWrapper(secondaryEntry), markers);
    }
}
