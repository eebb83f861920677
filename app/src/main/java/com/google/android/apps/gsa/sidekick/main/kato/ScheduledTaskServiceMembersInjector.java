/*
 * Dagger members injector that fills ScheduledTaskService's four package-visible fields from
 * providers. It must run before the service uses those fields, and ScheduledTaskService.onCreate
 * injects before it asks moduleLoader for the module future.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScheduledTaskServiceMembersInjector implements MembersInjector {
    private final Provider<BackgroundTaskScheduler> taskSchedulerProvider;
    private final Provider<ExtraDexRegistry> moduleLoaderProvider;
    private final Provider<TaskRunnerNonUi> nonUiTaskRunnerProvider;
    private final Provider<PhenotypeSettings> configManagerProvider;

    @Override
    public final void injectMembers(Object instance) {
        ScheduledTaskService target = (ScheduledTaskService) instance;
        // The cast comes before the null check, so a null instance reaches the check and gets this
        // explicit message, while a wrong type fails with ClassCastException.
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is queried on every injection, so whether instances are shared depends on
        // that provider's binding.
        target.taskScheduler = this.taskSchedulerProvider.get();
        target.moduleLoader = this.moduleLoaderProvider.get();
        target.nonUiTaskRunner = this.nonUiTaskRunnerProvider.get();
        target.configManager = this.configManagerProvider.get();
    }

    public ScheduledTaskServiceMembersInjector(Provider<BackgroundTaskScheduler> taskSchedulerProvider, Provider<ExtraDexRegistry> moduleLoaderProvider, Provider<TaskRunnerNonUi> nonUiTaskRunnerProvider, Provider<PhenotypeSettings> configManagerProvider) {
        this.taskSchedulerProvider = taskSchedulerProvider;
        this.moduleLoaderProvider = moduleLoaderProvider;
        this.nonUiTaskRunnerProvider = nonUiTaskRunnerProvider;
        this.configManagerProvider = configManagerProvider;
    }
}
