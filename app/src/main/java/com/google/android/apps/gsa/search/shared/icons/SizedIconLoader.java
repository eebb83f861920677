/*
 * Draws whatever another SyncImageLoader loads into a new width by height bitmap, so each drawn
 * icon it returns has that size.
 */
package com.google.android.apps.gsa.search.shared.icons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.shared.util.SyncImageLoader;

/** Loads through another loader and draws the image at a fixed size, width by height pixels. */
public class SizedIconLoader extends SyncImageLoader {
    private final int width;
    private final int height;
    private final SyncImageLoader source;

    public SizedIconLoader(int width, int height, SyncImageLoader source) {
        this.width = width;
        this.height = height;
        this.source = source;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return this.source.canHandle(uri);
    }

    @Override
    public Drawable load(Uri uri) {
        Drawable drawable = this.source.load(uri);
        // With a null drawable or a non-positive width or height, the source's result is returned
        // unscaled.
        if (drawable == null || this.width <= 0 || this.height <= 0) {
            return drawable;
        }
        // A new bitmap is made on each load, even when the drawable already has the target size.
        // setBounds stretches the image over it, so a 100 by 50 image is drawn into 32 by 32.
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, this.width, this.height);
        drawable.draw(canvas);
        return new BitmapDrawable(null, bitmap);
    }
}
