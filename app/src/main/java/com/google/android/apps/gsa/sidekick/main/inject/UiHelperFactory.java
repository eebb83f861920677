/*
 * Builds an ActionHelperSpec from a task runner, a WorkDataConnection and the current
 * redirect_mfe_requests flag, each resolved from its provider when get runs.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.googlequicksearchbox.R;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new ActionHelperSpec on every get, and nothing is cached.
 */
public final class UiHelperFactory implements Factory {
    private final Provider taskRunnerProvider;
    private final Provider sessionProvider;
    private final Provider configProvider;

    @Override
    public final Object get() {
        // Each get calls all three providers. A provider yielding another type throws
        // ClassCastException at its cast.
        TaskRunnerUi taskRunnerUi = (TaskRunnerUi) taskRunnerProvider.get();
        WorkDataConnection session = (WorkDataConnection) sessionProvider.get();
        PhenotypeSettings phenotypeSettings = (PhenotypeSettings) configProvider.get();
        // The redirect flag is read when the spec is built. A later config change only affects
        // specs built after it.
        ActionHelperSpec actionHelperSpec =
                new ActionHelperSpec(taskRunnerUi, session,
                        phenotypeSettings.getBoolean(R.bool.redirect_mfe_requests));
        // The spec comes from new, so it is never null and this check never throws.
        return Preconditions.checkNotNull(actionHelperSpec,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Providers map by position: taskProvider to the task runner, accountProvider to the session,
     * configProvider to the settings.
     */
    public UiHelperFactory(Provider taskProvider, Provider accountProvider, Provider configProvider) {
        this.taskRunnerProvider = taskProvider;
        this.sessionProvider = accountProvider;
        this.configProvider = configProvider;
    }
}
