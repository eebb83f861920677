package com.google.android.apps.gsa.shared.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** Loads an image at once, on the calling thread; loaders run it off the UI thread. */
public interface ImageSource {
    /** Whether this source loads uris like this one. */
    boolean canHandle(Uri uri);

    /** The image, or null where it cannot be loaded. */
    Drawable load(Uri uri);
}
