package com.google.android.apps.gsa.sidekick.main.inject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.sidekick.shared.remoteapi.StaticMapOptions;
import com.google.proto.sidekick.nano.Marker;
import com.google.protos.sidekick.calendar.GeoLocation;

/**
 * Stand-in for the map server's static map renderer, which cannot be had here: it draws a plain
 * map of the requested size, with each marker as a dot placed by Web Mercator projection around
 * the map's centre at the requested zoom. The placeholder is a plain grey tile.
 */
public class StaticMapProviderImpl implements StaticMapProvider {
    private static final int LAND = Color.rgb(0xE8, 0xE4, 0xD8);
    private static final int PLACEHOLDER = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int DEFAULT_MARKER = Color.rgb(0xDB, 0x44, 0x37);
    private static final int TILE_SIZE = 256;

    @Override
    public Bitmap getPlaceholder() {
        Bitmap bitmap = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLACEHOLDER);
        return bitmap;
    }

    /** Null when the options ask for no area to draw. */
    @Override
    public Bitmap render(StaticMapOptions options) {
        int scale = Math.max(1, options.highDensity ? 2 * options.scale : options.scale);
        int width = options.width * scale;
        int height = options.height * scale;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(LAND);
        GeoLocation centre = centreOf(options);
        if (centre == null) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        double worldSize = TILE_SIZE * Math.pow(2, options.zoom) * scale;
        for (Marker marker : options.markers) {
            if (marker == null || marker.location == null) {
                continue;
            }
            float x = (float) (width / 2.0 + (projectX(marker.location) - projectX(centre)) * worldSize);
            float y = (float) (height / 2.0 + (projectY(marker.location) - projectY(centre)) * worldSize);
            paint.setColor(marker.color != 0 ? marker.color : DEFAULT_MARKER);
            canvas.drawCircle(x, y, 6f * scale, paint);
        }
        if (options.showMarker) {
            paint.setColor(DEFAULT_MARKER);
            canvas.drawCircle(width / 2f, height / 2f, 6f * scale, paint);
        }
        return bitmap;
    }

    /** The target, else the place, else the location, else where the user is. */
    private static GeoLocation centreOf(StaticMapOptions options) {
        if (options.target != null && options.target.location != null) {
            return options.target.location;
        }
        if (options.place != null && options.place.location != null) {
            return options.place.location;
        }
        return options.location != null ? options.location : options.currentLocation;
    }

    private static double projectX(GeoLocation location) {
        return (location.longitude + 180.0) / 360.0;
    }

    private static double projectY(GeoLocation location) {
        double sin = Math.sin(Math.toRadians(location.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
