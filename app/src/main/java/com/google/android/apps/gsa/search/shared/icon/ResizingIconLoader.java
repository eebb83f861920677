/*
 * Decorates an ImageSource so that each drawable it loads comes back drawn into a width by height
 * bitmap, unless the drawable already has that intrinsic size.
 */
package com.google.android.apps.gsa.search.shared.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.apps.gsa.shared.util.ImageSource;

/** Scales what another source loads to a fixed width and height. */
public class ResizingIconLoader implements ImageSource {
    private final int width;
    private final int height;
    private final ImageSource source;

    public ResizingIconLoader(int width, int height, ImageSource source) {
        this.width = width;
        this.height = height;
        this.source = source;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return source.canHandle(uri);
    }

    @Override
    public Drawable load(Uri uri) {
        Drawable drawable = source.load(uri);
        // A null drawable, a non-positive size or an exact size match returns the loaded drawable
        // as it is. A 48 by 48 icon with width and height 24 is drawn into a new 24 by 24 bitmap.
        if (drawable == null || width <= 0 || height <= 0
                || (drawable.getIntrinsicWidth() == width && drawable.getIntrinsicHeight() == height)) {
            return drawable;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap, so the image is stretched to fill it whatever its own
        // aspect.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(null, bitmap);
    }
}
