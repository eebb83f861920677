package com.google.android.apps.gsa.shared.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Loads an image on the calling thread, which may block: callers run it on a background task
 * (TaskAdapter) rather than on the UI thread.
 */
public abstract class SyncImageLoader implements ImageSource {
    @Override
    public abstract boolean canHandle(Uri uri);

    /** The image of the uri, or null where it cannot be loaded. */
    @Override
    public abstract Drawable load(Uri uri);
}
