/*
 * Resolves the cache and task runner providers once per get call and returns a new
 * ThreadedImageLoader built from the two values.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ThreadedImageLoader;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Puts the provided cache loader behind a ThreadedImageLoader run on the provided task runner.
 */
public final class ThreadedCacheFactory implements Factory {
    private final Provider cacheProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        ImageLoader imageLoader = (ImageLoader) this.cacheProvider.get();
        // ThreadedImageLoader takes the task runner first and the cache loader second, the reverse
        // of this class's constructor order. The outer cast only sets the static type of the
        // checkNotNull result.
        return (ImageLoader) Preconditions.checkNotNull(new ThreadedImageLoader((TaskRunner) this.taskRunnerProvider.get(), imageLoader), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The first argument supplies the cache loader and the second the task runner.
     */
    public ThreadedCacheFactory(Provider provider, Provider provider2) {
        this.cacheProvider = provider;
        this.taskRunnerProvider = provider2;
    }
}
