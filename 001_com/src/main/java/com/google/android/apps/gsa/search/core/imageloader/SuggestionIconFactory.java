package com.google.android.apps.gsa.search.core.imageloader;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.icons.DrawableSource;
import com.google.android.apps.gsa.search.shared.icons.ImageLoaderWrapper;
import com.google.android.apps.gsa.search.shared.icons.SizedIconLoader;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageLoaders;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.ac;

/**
 * Suggestion icons try the sized drawable loader first and IconHelper second. Both share one
 * context and WorkDataConnection.
 */
public final class SuggestionIconFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 configProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 userManagerProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        WorkDataConnection workDataConnection = (WorkDataConnection) this.userManagerProvider.get();
        TaskRunner taskRunner = (TaskRunner) this.taskRunnerProvider.get();
        this.configProvider.get();
        // The dimension is rounded to whole pixels, so 40.5 becomes 41. Icons are square at that
        // size.
        int round = Math.round(context.getResources().getDimension(R.dimen.suggestion_icon_size));
        return (ImageLoader) a.a.k_2.b(ImageLoaders.compose(ac.A(new ImageLoaderWrapper(ImageLoaderFactories.createTaskCache(new SizedIconLoader(round, round, new DrawableSource(context, workDataConnection)), taskRunner)), ImageLoaderFactories.createTaskCache(ImageLoaderFactories.createIconHelper(context, workDataConnection), taskRunner))), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The argument order is context, user manager, task runner, config, which differs from the
     * field order. Callers must match it.
     */
    public SuggestionIconFactory(d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3, d.a.a_2 provider4) {
        this.contextProvider = provider;
        this.userManagerProvider = provider2;
        this.taskRunnerProvider = provider3;
        this.configProvider = provider4;
    }
}
