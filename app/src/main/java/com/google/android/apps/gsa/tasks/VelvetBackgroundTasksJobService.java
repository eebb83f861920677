/*
 * JobScheduler entry point for tasks whose records are version 1. It reads task_name and
 * velvet_version from the job's extras; when the version the job was scheduled with differs from
 * the manager's last run version, it cancels the job. Otherwise it runs the task through runTask
 * with a callback that calls jobFinished with no reschedule, and it returns true so the job stays
 * active until then. It returns false when the name is missing, the version differs or no factory
 * knows the task. onStopJob returns true, which asks the system to reschedule a job that was
 * stopped.
 */
package com.google.android.apps.gsa.tasks;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.logger.LogInitializer;
import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import dagger.Lazy;

@TargetApi(21)
@ProguardMustNotDelete
public class VelvetBackgroundTasksJobService extends JobService {
    Lazy schedulerProvider;

    @Override
    public void onCreate() {
        // Logging and injection are set up before super.onCreate, so schedulerProvider is ready
        // before any job starts.
        LogInitializer.initialize();
        ComponentLocator.get(getApplicationContext(), JobServiceInjector.class).inject(this);
        super.onCreate();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        boolean running = false;
        PersistableBundle params = jobParameters.getExtras();
        String taskName = params.getString("task_name");
        if (taskName == null) {
            Logger2.logMessage("VBTJobService", "Asked to start non-existing job " + jobParameters);
        } else {
            BackgroundTaskManager scheduler = (BackgroundTaskManager) this.schedulerProvider.get();
            int scheduledVersion = params.getInt("velvet_version");
            int currentVersion = scheduler.getLastRunVersion();
            Logger2.logMessage("VBTJobService", new StringBuilder(30).append("scheduledVersion = ").append(scheduledVersion).toString());
            Logger2.logMessage("VBTJobService", new StringBuilder(28).append("currentVersion = ").append(currentVersion).toString());
            if (scheduledVersion != currentVersion) {
                scheduler.jobScheduler.cancelJob(taskName);
            } else {
                running = scheduler.runTask(taskName, new NamedRunnable(new StringBuilder(String.valueOf(taskName).length() + 16).append("VBTJS task done ").append(taskName).toString(), 2, 0) {
                    public void run() {
                        VelvetBackgroundTasksJobService.this.jobFinished(jobParameters, false);
                    }
                });
            }
        }
        return running;
    }

    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}
