/*
 * Runs GCM network-manager tasks for kato. onCreate starts loading the kato module as a future,
 * and each task later waits on that future. onRunTask dispatches on a type stored in the task
 * extras, sending type 0 to the module's scheduled task manager by tag and type 1 to
 * BackgroundTaskScheduler by name. onInitializeTasks asks the manager to reschedule everything.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.LogInitializer;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public class ScheduledTaskService extends GcmTaskService {
    ExtraDexRegistry moduleLoader;
    PhenotypeSettings configManager;
    BackgroundTaskScheduler taskScheduler;
    TaskRunnerNonUi nonUiTaskRunner;
    private ListenableFuture<KatoModule> moduleFuture;

    @Override
    public void onCreate() {
        LogInitializer.initialize();
        ComponentLocator.get(getApplicationContext(), ScheduledTaskInjector.class).inject(this);
        // Starts the module load once per service instance, so later task runs and the reschedule
        // job share it instead of each loading it.
        this.moduleFuture = this.moduleLoader.getFeatureFuture(KatoModule.MODULE_KEY);
    }

    @Override
    public final int onRunTask(TaskParams taskParams) {
        try {
            // The key is TaskType's simple class name; a missing key reads as 0 and so takes the
            // scheduled task path.
            int type = taskParams.extras.getInt(TaskType.class.getSimpleName());
            switch (type) {
                case 0:
                    return runScheduledTask(taskParams);
                case 1:
                    return runVbtTask(taskParams);
                default:
                    // Caught just below, so an unknown type such as 5 is logged with the task tag
                    // and returns 2, like any other runtime failure.
                    throw new RuntimeException(String.format("Task type %d is unknown.", Integer.valueOf(type)));
            }
        } catch (RuntimeException e) {
            Logger2.error("ScheduledTaskService", e, "Exception occurred while trying to run task: %s", taskParams.tag);
            return 2;
        }
    }

    @Override
    public final void onInitializeTasks() {
        // Copied into a local so the background runnable waits on the future as it stood when this
        // call began.
        final ListenableFuture<KatoModule> future = this.moduleFuture;
        this.nonUiTaskRunner.runNonUiTask(new NamedRunnable("Reschedule Tasks", 2, 8) {
            @Override
            public void run() {
                try {
                    ((KatoModule) ExtraDexRegistry.awaitFuture(future, false)).getScheduledTaskManager(ScheduledTaskService.this.getApplicationContext()).rescheduleAll();
                } catch (StorageException e) {
                    Logger2.error("ScheduledTaskService", e, "Exception encountered while trying to get ScheduledTaskManager.", new Object[0]);
                }
            }
        });
    }

    private final int runScheduledTask(TaskParams taskParams) {
        try {
            ((KatoModule) ExtraDexRegistry.awaitFuture(this.moduleFuture, false)).getScheduledTaskManager(getApplicationContext()).runTaskByTag(taskParams.tag);
            return 0;
        } catch (StorageException e) {
            Logger2.error("ScheduledTaskService", e, "Exception encountered while trying to get ScheduledTaskManager.", new Object[0]);
            return 2;
        }
    }

    private final int runVbtTask(TaskParams taskParams) {
        String vbtName = taskParams.extras.getString("VBTName");
        try {
            // Blocks this task thread until the named background task finishes. Interruption or a
            // failed task returns 1, unlike the 2 used for the other failures here.
            this.taskScheduler.runNow(vbtName).get();
            return 0;
        } catch (InterruptedException | ExecutionException e) {
            return 1;
        }
    }
}
