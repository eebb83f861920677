/*
 * Each get call reads a StorageImageLoader and a task runner from their providers and returns a
 * new ThreadedImageLoader that combines them.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ThreadedImageLoader;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Puts the StorageImageLoader behind a ThreadedImageLoader run on the provided task runner.
 */
public final class ThreadedLoaderFactory implements Factory {
    private final Provider loaderProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        // The value is cast to StorageImageLoader, not just ImageLoader, so a provider bound to
        // any other loader type throws ClassCastException here.
        StorageImageLoader storageImageLoader = (StorageImageLoader) this.loaderProvider.get();
        return (ImageLoader) Preconditions.checkNotNull(new ThreadedImageLoader((TaskRunner) this.taskRunnerProvider.get(), storageImageLoader), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The first argument supplies the StorageImageLoader and the second the task runner.
     * ThreadedImageLoader receives them in the reverse order.
     */
    public ThreadedLoaderFactory(Provider provider, Provider provider2) {
        this.loaderProvider = provider;
        this.taskRunnerProvider = provider2;
    }
}
