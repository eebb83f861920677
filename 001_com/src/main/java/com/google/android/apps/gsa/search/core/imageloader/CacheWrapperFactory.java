package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.search.shared.icons.ImageLoaderWrapper;
import com.google.android.apps.gsa.shared.util.ImageLoader;

/**
 * Wraps the provided cache loader in an ImageLoaderWrapper.
 */
public final class CacheWrapperFactory implements a.a.d_2 {
    private final d.a.a_2 cacheProvider;

    @Override
    public final Object get() {
        ImageLoader imageLoader = (ImageLoader) this.cacheProvider.get();
        return (ImageLoader) a.a.k_2.b(new ImageLoaderWrapper(imageLoader), "Cannot return null from a non-@Nullable @Provides method");
    }

    public CacheWrapperFactory(d.a.a_2 provider) {
        this.cacheProvider = provider;
    }
}
