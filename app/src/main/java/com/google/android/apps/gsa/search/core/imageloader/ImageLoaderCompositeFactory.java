/*
 * Resolves all four providers once per get call and hands the new loaders to ImageLoaders.compose
 * as an ImmutableList. The context supplies resources to the network and resource icon loaders.
 * The same context and WorkDataConnection go to both the drawable source and the IconHelper, and
 * one task runner backs all four loaders.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.common.collect.ImmutableList;
import android.content.Context;

import com.google.android.apps.gsa.search.shared.icons.DrawableSource;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageLoaders;
import com.google.android.apps.gsa.shared.util.TaskAdapter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Composes four loaders in a fixed order: network, resource icons, drawables, IconHelper. Only the
 * network loader takes the task runner directly. The rest are wrapped in TaskAdapter.
 */
public final class ImageLoaderCompositeFactory implements Factory {
    private final Provider contextProvider;
    private final Provider ioProvider;
    private final Provider taskRunnerProvider;
    private final Provider userManagerProvider;

    @Override
    public final Object get() {
        // Providers are read in the order context, HTTP engine, work data connection, task runner,
        // which is not the field declaration order.
        Context context = (Context) this.contextProvider.get();
        RoutingHttpEngine routingHttpEngine = (RoutingHttpEngine) this.ioProvider.get();
        WorkDataConnection workDataConnection = (WorkDataConnection) this.userManagerProvider.get();
        TaskRunner taskRunner = (TaskRunner) this.taskRunnerProvider.get();
        // context.getResources() is called twice, once for the network loader and once for the
        // resource icon loader. The same taskRunner instance goes to NetworkImageLoader and to
        // each TaskAdapter.
        return Preconditions.checkNotNull(ImageLoaders.compose(ImmutableList.of(new NetworkImageLoader(routingHttpEngine, context.getResources(), taskRunner), new TaskAdapter(taskRunner, new ResourceIconLoader(context.getResources())), new TaskAdapter(taskRunner, new DrawableSource(context, workDataConnection)), new TaskAdapter(taskRunner, ImageLoaderFactories.createIconHelper(context, workDataConnection)))), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The argument order is context, HTTP engine, user manager, task runner.
     */
    public ImageLoaderCompositeFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        // If provider2 and provider3 are swapped, get casts a WorkDataConnection to
        // RoutingHttpEngine and throws ClassCastException.
        this.contextProvider = provider;
        this.ioProvider = provider2;
        this.userManagerProvider = provider3;
        this.taskRunnerProvider = provider4;
    }
}
