package com.google.android.apps.gsa.extradex.nowwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts images into widget views. Remote views take no view to draw into later, so each image is
 * loaded at once, on the caller's thread, which must not be the main thread for a web image.
 */
public class WidgetImageLoader {
    private static final String TAG = "WidgetImageLoader";
    private final Context context;

    public WidgetImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Shows the image at uri (http, https, content, file or android.resource) in the image view.
     * When it cannot be loaded the fallback resource is shown instead, if one is given; otherwise
     * the view keeps its visibility.
     */
    public void loadImage(RemoteViews views, int viewId, Uri uri, Integer fallbackResId) {
        Bitmap bitmap = decode(uri);
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap);
        } else if (fallbackResId != null) {
            views.setImageViewResource(viewId, fallbackResId);
        } else {
            return;
        }
        views.setViewVisibility(viewId, 0);
    }

    private Bitmap decode(Uri uri) {
        String scheme = uri.getScheme();
        try {
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (IOException | SecurityException e) {
            Logger2.w(TAG, "Could not load %s: %s", uri, e.getMessage());
            return null;
        }
    }
}
