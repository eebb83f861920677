package com.google.android.apps.gsa.search.core.imageloader;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Builds a StorageImageLoader over the provided cache loader.
 */
public final class ImageLoaderServiceFactory implements a.a.d_2 {
    private final d.a.a_2 cacheProvider;
    private final d.a.a_2 configProvider;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        ImageLoader imageLoader = (ImageLoader) this.cacheProvider.get();
        GsaConfigFlags gsaConfigFlags = (GsaConfigFlags) this.flagsProvider.get();
        TaskRunner taskRunner = (TaskRunner) this.taskRunnerProvider.get();
        this.configProvider.get();
        return (StorageImageLoader) a.a.k_2.b(new StorageImageLoader(context, imageLoader, gsaConfigFlags, taskRunner), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The argument order is context, cache, flags, task runner, config. Callers must match it.
     */
    public ImageLoaderServiceFactory(d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3, d.a.a_2 provider4, d.a.a_2 provider5) {
        this.contextProvider = provider;
        this.cacheProvider = provider2;
        this.flagsProvider = provider3;
        this.taskRunnerProvider = provider4;
        this.configProvider = provider5;
    }
}
