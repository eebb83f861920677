package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ThreadedImageLoader;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Puts the StorageImageLoader behind a ThreadedImageLoader run on the provided task runner.
 */
public final class ThreadedLoaderFactory implements a.a.d_2 {
    private final d.a.a_2 loaderProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        StorageImageLoader storageImageLoader = (StorageImageLoader) this.loaderProvider.get();
        return (ImageLoader) a.a.k_2.b(new ThreadedImageLoader((TaskRunner) this.taskRunnerProvider.get(), storageImageLoader), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ThreadedLoaderFactory(d.a.a_2 provider, d.a.a_2 provider2) {
        this.loaderProvider = provider;
        this.taskRunnerProvider = provider2;
    }
}
