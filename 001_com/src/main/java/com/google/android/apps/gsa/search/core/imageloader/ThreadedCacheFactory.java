package com.google.android.apps.gsa.search.core.imageloader;

import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ThreadedImageLoader;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Puts the provided cache loader behind a ThreadedImageLoader run on the provided task runner.
 */
public final class ThreadedCacheFactory implements a.a.d_2 {
    private final d.a.a_2 cacheProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        ImageLoader imageLoader = (ImageLoader) this.cacheProvider.get();
        return (ImageLoader) a.a.k_2.b(new ThreadedImageLoader((TaskRunner) this.taskRunnerProvider.get(), imageLoader), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ThreadedCacheFactory(d.a.a_2 provider, d.a.a_2 provider2) {
        this.cacheProvider = provider;
        this.taskRunnerProvider = provider2;
    }
}
