package com.google.android.apps.gsa.search.shared.icons;

import android.net.Uri;
import android.util.LruCache;
import android.util.Pair;

import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageRequest;

/**
 * Keeps the requests of the wrapped loader for the uris it calls cacheable, so that asking for an
 * image again hands back the same request (and its loaded image) instead of loading it again.
 */
public class ImageLoaderWrapper extends ImageLoader {
    private static final int MAX_ENTRIES = 64;

    private final ImageLoader delegate;
    private final LruCache<Pair<Uri, Boolean>, ImageRequest> requests = new LruCache<>(MAX_ENTRIES);

    public ImageLoaderWrapper(ImageLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public ImageRequest fetch(Uri uri, boolean shouldComposite) {
        if (!this.delegate.isCacheable(uri)) {
            return this.delegate.fetch(uri, shouldComposite);
        }
        synchronized (this.requests) {
            Pair<Uri, Boolean> key = Pair.create(uri, shouldComposite);
            ImageRequest request = this.requests.get(key);
            if (request == null) {
                request = this.delegate.fetch(uri, shouldComposite);
                this.requests.put(key, request);
            }
            return request;
        }
    }

    @Override
    public boolean canHandle(Uri uri) {
        return this.delegate.canHandle(uri);
    }

    @Override
    public boolean isCacheable(Uri uri) {
        return this.delegate.isCacheable(uri);
    }

    @Override
    public void clearCache() {
        synchronized (this.requests) {
            this.requests.evictAll();
        }
        this.delegate.clearCache();
    }
}
