/*
 * Turns a completed HTTP response into a BitmapDrawable bounded by the screen's longer side. It
 * first reads only the image bounds to pick a sample size. It then decodes, doubling the sample
 * size each time memory runs out, and downscales any bitmap still over the limit. Every error is
 * logged and yields null rather than an exception.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.HttpException;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFunction;

class DrawableDecoder extends NamedFunction {
    private final Uri mUri;
    private final Resources mResources;

    @Override
    public final Object apply(Object obj) {
        return decode((CompletedHttpResponse) obj);
    }

    DrawableDecoder(Uri uri, Resources resources) {
        super("NetworkImageLoader_toDrawable", 1, 16);
        this.mUri = uri;
        this.mResources = resources;
    }

    public final Drawable decode(CompletedHttpResponse completedHttpResponse) {
        try {
            byte[] data = completedHttpResponse.getResponseBytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            DisplayMetrics displayMetrics = this.mResources.getDisplayMetrics();
            // The limit is the longer screen edge, whatever the orientation; for example,
            // 1080x2340 gives 2340.
            int max = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
            if (options.outWidth > 0 && options.outHeight > 0) {
                options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, max);
            }
            options.inJustDecodeBounds = false;
            // Retry with coarser sampling while decoding runs out of memory, up to 16 times the initial sample size.
            Bitmap bitmap = null;
            // For example, a starting sample size of 2 allows tries at 2, 4, 8, 16 and 32 before
            // giving up with a null bitmap.
            int maxSampleSize = options.inSampleSize << 4;
            for (int i2 = options.inSampleSize; i2 <= maxSampleSize; i2 <<= 1) {
                options.inSampleSize = i2;
                try {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // The first decode that returns ends the loop, even if it returned null for
                    // undecodable data.
                    break;
                } catch (OutOfMemoryError e) {
                }
            }
            // Sample sizes are coarse, so the decoded bitmap is checked again; only a side over
            // the limit triggers scaling.
            if (!(bitmap == null || (bitmap.getWidth() <= max && bitmap.getHeight() <= max))) {
                // For example, 5000x3000 against 2340 gives max(round(1.28), round(2.14)) = 2, so
                // the bitmap becomes 2500x1500.
                int scale = computeSampleSize(bitmap.getWidth(), bitmap.getHeight(), max);
                // A ratio that rounds to 1, such as 3000 against 2340, leaves the bitmap unscaled.
                if (scale > 1) {
                    try {
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, false);
                    } catch (OutOfMemoryError e2) {
                        Logger2.error("NetworkImageLoader", e2, "Error loading image", new Object[0]);
                        return null;
                    }
                }
            }
            // This covers both undecodable data and a retry loop in which every attempt ran out of
            // memory.
            if (bitmap == null) {
                Logger2.reportError("NetworkImageLoader", "Failed to decode image");
                return null;
            }
            return new BitmapDrawable(this.mResources, bitmap);
        } catch (GsaIOException e3) {
            Logger2.error("NetworkImageLoader", e3, "Error loading image", new Object[0]);
            return null;
        } catch (HttpException e4) {
            Logger2.error("NetworkImageLoader", e4, "Error loading image", new Object[0]);
            return null;
        }
    }

    /**
     * Returns 1 when both sides fit within i3. Otherwise it returns the larger of the two rounded
     * side-to-limit ratios; for example, 4000x1000 against 1000 gives 4.
     */
    private final int computeSampleSize(int i, int i2, int i3) {
        return i2 > i3 || i > i3 ? Math.max(Math.round(((float) i2) / ((float) i3)), Math.round(((float) i) / ((float) i3))) : 1;
    }
}
