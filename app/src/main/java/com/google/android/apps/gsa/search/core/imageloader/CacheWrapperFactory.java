/*
 * Returns a new ImageLoaderWrapper around whatever loader the cache provider yields, building it
 * afresh on every get call.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.search.shared.icons.ImageLoaderWrapper;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wraps the provided cache loader in an ImageLoaderWrapper.
 */
public final class CacheWrapperFactory implements Factory {
    private final Provider cacheProvider;

    @Override
    public final Object get() {
        // The cache provider is asked for a value on each get call, and the result is cast to
        // ImageLoader, so a provider bound to another type throws ClassCastException here.
        ImageLoader imageLoader = (ImageLoader) this.cacheProvider.get();
        return (ImageLoader) Preconditions.checkNotNull(new ImageLoaderWrapper(imageLoader), "Cannot return null from a non-@Nullable @Provides method");
    }

    public CacheWrapperFactory(Provider provider) {
        this.cacheProvider = provider;
    }
}
