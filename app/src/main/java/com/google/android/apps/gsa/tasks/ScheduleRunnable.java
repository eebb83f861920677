/*
 * Runs the schedule pass. It holds serviceLock so that it cannot interleave with the service
 * loop's final check before that loop clears serviceRunning. On API 21 and later it then registers
 * with the job scheduler any version 1 record that has a forced run time but no scheduled job
 * under its name. The job is tagged with the last run version, which the job service compares when
 * the job starts.
 */
package com.google.android.apps.gsa.tasks;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.util.Map;
import java.util.Set;

class ScheduleRunnable extends NamedRunnable {
    final BackgroundTaskManager manager;

    ScheduleRunnable(BackgroundTaskManager manager, String name, int priority, int permissions) {
        super(name, priority, permissions);
        this.manager = manager;
    }

    public void run() {
        synchronized (manager.serviceLock) {
            manager.updateSchedule();
            if (AndroidVersion.SDK_INT >= 21) {
                synchronized (manager.mLock) {
                    Set tags = manager.jobScheduler.getScheduledTags();
                    for (Map.Entry entry : (Set<Map.Entry>) manager.taskRecords.entrySet()) {
                        String taskName = (String) entry.getKey();
                        TaskSchedule record = (TaskSchedule) entry.getValue();
                        if ((record.version == 1) && (record.forcedRun != 0L)) {
                            // Re-register forced runs that JobScheduler no longer knows about.
                            if (!tags.contains(taskName)) {
                                // A forced time already past, such as runNow's -1, gives a
                                // negative delay; it is logged and the job then runs at once.
                                long delta = record.forcedRun - manager.clock.currentTimeMillis();
                                if (delta < 0L) {
                                    Logger2.logWarning("VelvetBackgroundTasksIm",
                                            "JobScheduler job %s had deadline %d",
                                            taskName, delta);
                                    delta = 0L;
                                }
                                manager.jobScheduler.scheduleJob(taskName, delta, true, true, false, manager.getLastRunVersion());
                            }
                        }
                    }
                }
            }
            return;
        }
    }
}
