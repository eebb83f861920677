/*
 * Each get call resolves the context, cache loader, flags and task runner and builds a new
 * StorageImageLoader from them. The config provider is also resolved, but its value is dropped.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a StorageImageLoader over the provided cache loader.
 */
public final class ImageLoaderServiceFactory implements Factory {
    private final Provider cacheProvider;
    private final Provider configProvider;
    private final Provider contextProvider;
    private final Provider flagsProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // The cache loader becomes the inner loader of the StorageImageLoader. The constructor
        // below takes it as its second argument, after the context.
        ImageLoader imageLoader = (ImageLoader) this.cacheProvider.get();
        GsaConfigFlags gsaConfigFlags = (GsaConfigFlags) this.flagsProvider.get();
        TaskRunner taskRunner = (TaskRunner) this.taskRunnerProvider.get();
        // The result is discarded, so this line only makes the config provider produce a value
        // before the loader is built. Removing it would skip that resolution.
        this.configProvider.get();
        return Preconditions.checkNotNull(new StorageImageLoader(context, imageLoader, gsaConfigFlags, taskRunner), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The argument order is context, cache, flags, task runner, config. Callers must match it.
     */
    public ImageLoaderServiceFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.contextProvider = provider;
        this.cacheProvider = provider2;
        this.flagsProvider = provider3;
        this.taskRunnerProvider = provider4;
        this.configProvider = provider5;
    }
}
