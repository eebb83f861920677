package com.google.android.apps.gsa.shared.util;

import android.net.Uri;

/**
 * Loads images by uri. A loader overrides one of fetch and request (one load under two names);
 * loadImage and load hand out the same load as an AsyncResult for callers that add callbacks.
 */
public abstract class ImageLoader {
    /** Starts the load of the image at uri; shouldComposite asks for the composited form. */
    public ImageRequest fetch(Uri uri, boolean shouldComposite) {
        return request(uri, shouldComposite);
    }

    public ImageRequest request(Uri uri, boolean shouldComposite) {
        return fetch(uri, shouldComposite);
    }

    public AsyncResult loadImage(Uri uri, boolean shouldComposite) {
        ImageRequest request = fetch(uri, shouldComposite);
        if (request instanceof AsyncResult) {
            return (AsyncResult) request;
        }
        AsyncResult result = new AsyncResult();
        request.addCallback(value -> {
            result.set(value);
            return true;
        });
        return result;
    }

    public AsyncResult load(Uri uri, boolean shouldComposite) {
        return loadImage(uri, shouldComposite);
    }

    /** Whether this loader loads uris like this one. */
    public boolean canHandle(Uri uri) {
        return true;
    }

    /** Whether loads of this uri may be kept for later. */
    public boolean isCacheable(Uri uri) {
        return true;
    }

    /** Drops what the loader keeps; a loader without a cache keeps nothing. */
    public void clearCache() {
    }
}
