/*
 * Routes each image request to the first loader, in list order, whose canHandle accepts the uri,
 * so an earlier loader wins when several accept it; isCacheable asks that same loader, and
 * clearCache reaches every loader.
 */
package com.google.android.apps.gsa.shared.util;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

/** Hands each uri to the first of its loaders that can load it; null results for the rest. */
public class CompositeImageLoader extends ImageLoader {
    private final List<ImageLoader> loaders;

    private CompositeImageLoader(List<ImageLoader> loaders) {
        // Copying means later changes to the caller's list don't change which loaders are asked.
        this.loaders = new ArrayList<>(loaders);
    }

    public static ImageLoader create(List<? extends ImageLoader> loaders) {
        return new CompositeImageLoader(new ArrayList<ImageLoader>(loaders));
    }

    private ImageLoader loaderFor(Uri uri) {
        for (ImageLoader loader : loaders) {
            if (loader.canHandle(uri)) {
                return loader;
            }
        }
        return null;
    }

    @Override
    public ImageRequest request(Uri uri, boolean shouldComposite) {
        ImageLoader loader = loaderFor(uri);
        if (loader == null) {
            // With no loader for the uri, the request comes back already done with a null result,
            // so any callback added to it runs at once with null.
            AsyncResult none = new AsyncResult();
            none.set(null);
            return none;
        }
        return loader.fetch(uri, shouldComposite);
    }

    @Override
    public boolean canHandle(Uri uri) {
        return loaderFor(uri) != null;
    }

    @Override
    public boolean isCacheable(Uri uri) {
        ImageLoader loader = loaderFor(uri);
        return loader != null && loader.isCacheable(uri);
    }

    @Override
    public void clearCache() {
        for (ImageLoader loader : loaders) {
            loader.clearCache();
        }
    }
}
