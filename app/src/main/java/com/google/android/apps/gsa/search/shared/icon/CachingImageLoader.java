/*
 * Wraps another ImageLoader and shares one ImageRequest per uri among callers, for the uris the
 * wrapped loader calls cacheable. Other uris pass straight through.
 */
package com.google.android.apps.gsa.search.shared.icon;

import android.net.Uri;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageRequest;
import java.util.HashMap;
import java.util.Map;

/** Keeps the loads of another loader by uri, so each cacheable uri is loaded once. */
public class CachingImageLoader extends ImageLoader {
    private final ImageLoader loader;
    private final Map<Uri, ImageRequest> cache = new HashMap<>();

    public CachingImageLoader(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public ImageRequest request(Uri uri, boolean shouldComposite) {
        if (!loader.isCacheable(uri)) {
            return loader.fetch(uri, shouldComposite);
        }
        // The lookup and the put happen under one lock, so two threads asking for the same uri at
        // once get the same request. The key is the uri alone, so the first call's shouldComposite
        // decides the request that later calls share.
        synchronized (cache) {
            ImageRequest cached = cache.get(uri);
            if (cached == null) {
                cached = loader.fetch(uri, shouldComposite);
                cache.put(uri, cached);
            }
            return cached;
        }
    }

    @Override
    public boolean canHandle(Uri uri) {
        return loader.canHandle(uri);
    }

    @Override
    public boolean isCacheable(Uri uri) {
        return loader.isCacheable(uri);
    }

    @Override
    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
        loader.clearCache();
    }
}
