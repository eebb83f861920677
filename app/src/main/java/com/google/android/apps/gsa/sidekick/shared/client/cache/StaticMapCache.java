/*
 * Supplies the bitmap loading behind SearchboxConfig2 for static maps. It turns StaticMapParams
 * into remote StaticMapOptions and fetches the image through NowRemoteClient. Null parameters
 * return the client's placeholder bitmap at once, and the connection state is read from the same
 * client.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.sidekick.shared.util.ProtoWrapper;
import com.google.android.apps.gsa.sidekick.shared.util.SearchboxConfig2;
import com.google.android.apps.gsa.sidekick.shared.util.StaticMapParams;
import com.google.android.sidekick.shared.remoteapi.StaticMapOptions;
import com.google.android.sidekick.shared.remoteapi.StaticMapOptionsBuilder;
import com.google.protos.sidekick.calendar.GeoLocation;
import com.google.proto.sidekick.nano.Marker;
import com.google.proto.sidekick.nano.Place;
import com.google.proto.sidekick.nano.Route;

import java.util.concurrent.Executor;

public class StaticMapCache extends SearchboxConfig2
{
    private final NowRemoteClient remoteClient;
    
    public StaticMapCache(final Resources resources, final TaskRunnerUi taskRunnerUi, final Executor executor, final NowRemoteClient remoteClient) {
        super(resources, taskRunnerUi, executor);
        this.remoteClient = remoteClient;
    }
    
    @Override
    protected final Bitmap loadBitmap(final StaticMapParams staticMapParams) {
        if (staticMapParams == null) {
            // With no parameters there is nothing to render, so the placeholder is returned
            // without a remote call.
            return this.remoteClient.getPlaceholder();
        }
        final NowRemoteClient remoteClient = this.remoteClient;
        final StaticMapOptionsBuilder builder = StaticMapOptions.newBuilder();
        // Each scalar map setting is copied field for field onto the builder.
        builder.width = staticMapParams.width;
        builder.height = staticMapParams.height;
        builder.scale = staticMapParams.scale;
        builder.zoom = staticMapParams.zoom;
        builder.mapType = staticMapParams.mapType;
        builder.showTraffic = staticMapParams.showTraffic;
        builder.showRoute = staticMapParams.showRoute;
        builder.travelMode = staticMapParams.travelMode;
        builder.showLabels = staticMapParams.showLabels;
        // The route proto is copied as is, while location and place below are set only when
        // present, leaving the builder's own values otherwise.
        builder.route = (Route)staticMapParams.route.proto;
        final GeoLocation location = (GeoLocation)staticMapParams.location.proto;
        if (location != null) {
            builder.location = location;
        }
        final Place place = (Place)staticMapParams.place.proto;
        if (place != null) {
            builder.place = place;
        }
        // Entries go through the builder setters, and only when they are non-null.
        if (staticMapParams.primaryEntry != null) {
            builder.setPrimaryEntry(staticMapParams.primaryEntry);
        }
        if (staticMapParams.secondaryEntry != null) {
            builder.setSecondaryEntry(staticMapParams.secondaryEntry);
        }
        // Unwraps each ProtoWrapper into a Marker array in list order; an empty list gives a
        // zero-length array, and three markers fill array[0] to array[2].
        final Marker[] array = new Marker[staticMapParams.markers.size()];
        for (int i = 0; i < staticMapParams.markers.size(); ++i) {
            array[i] = (Marker)((ProtoWrapper)staticMapParams.markers.get(i)).proto;
        }
        builder.setMarkers(array);
        return remoteClient.fetchStaticMap(builder.build());
    }
    
    @Override
    protected final boolean isConnected() {
        // Delegates to the remote client, the same client loadBitmap fetches through.
        return this.remoteClient.isConnected();
    }
}
