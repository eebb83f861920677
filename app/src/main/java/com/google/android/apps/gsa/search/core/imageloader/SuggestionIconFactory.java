/*
 * Dagger factory for the suggestion icon ImageLoader. get composes two task-cached loaders in
 * order: a SizedIconLoader over DrawableSource, wrapped in ImageLoaderWrapper, and then an
 * IconHelper, both bound to the same TaskRunner and work-data connection.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import com.google.common.collect.ImmutableList;
import android.content.Context;

import com.google.android.apps.gsa.search.shared.icons.DrawableSource;
import com.google.android.apps.gsa.search.shared.icons.ImageLoaderWrapper;
import com.google.android.apps.gsa.search.shared.icons.SizedIconLoader;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageLoaders;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.googlequicksearchbox.R;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SuggestionIconFactory implements Factory {
    private final Provider contextProvider;
    private final Provider configProvider;
    private final Provider taskRunnerProvider;
    private final Provider userManagerProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        WorkDataConnection workDataConnection = (WorkDataConnection) this.userManagerProvider.get();
        TaskRunner taskRunner = (TaskRunner) this.taskRunnerProvider.get();
        this.configProvider.get();
        // getDimension returns pixels, rounded here to one side of a square; for example 40.6
        // becomes 41, giving a 41 by 41 icon.
        int round = Math.round(context.getResources().getDimension(R.dimen.suggestion_icon_size));
        // checkNotNull throws with this message if compose yields null.
        return Preconditions.checkNotNull(ImageLoaders.compose(ImmutableList.of(new ImageLoaderWrapper(ImageLoaderFactories.createTaskCache(new SizedIconLoader(round, round, new DrawableSource(context, workDataConnection)), taskRunner)), ImageLoaderFactories.createTaskCache(ImageLoaderFactories.createIconHelper(context, workDataConnection), taskRunner))), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Argument order differs from field order: context, work-data connection, task runner, then
     * config, so callers must pass them in this sequence.
     */
    public SuggestionIconFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.contextProvider = provider;
        this.userManagerProvider = provider2;
        this.taskRunnerProvider = provider3;
        this.configProvider = provider4;
    }
}
