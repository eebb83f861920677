/*
 * Schedules, lists and cancels named background tasks through the platform JobScheduler, on API 21
 * and later. Each job's id is the hash code of its task name, and its extras carry that name and a
 * version code, so cancelJob and getScheduledTags can map jobs back to names. Every job targets
 * VelvetBackgroundTasksJobService. shouldPersist answers from a fixed list of names given at
 * construction, by default BackgroundTaskScheduler.maintenanceTags.
 */
package com.google.android.apps.gsa.tasks;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@TargetApi(21)
class JobSchedulerTaskScheduler extends JobSchedulerBase {
    private final Context mContext;
    private final JobScheduler jobScheduler;
    private final List taskNames;

    @Override
    public final Set getScheduledTags() {
        // Returns null, not an empty set, when the scheduler gives no list; a pending job without
        // a task_name extra adds a null entry.
        List<JobInfo> jobList = jobScheduler.getAllPendingJobs();
        if (jobList == null) {
            return null;
        }
        Set set = new HashSet();
        for (JobInfo jobInfo : jobList) {
            set.add(jobInfo.getExtras().getString("task_name"));
        }
        return set;
    }

    @Override
    public final void scheduleJob(String taskName, long deadlineMs, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresNetwork, int velvetVersionCode) {
        boolean z = true;
        if (AndroidVersion.SDK_INT < 21) {
            z = false;
        }
        // Throws IllegalStateException on older platforms before any job is built.
        Preconditions.checkState(z, "JobScheduler is only supported on SDK 21+");
        PersistableBundle persistableBundle = new PersistableBundle();
        // The task name's hash serves as the job id, see cancelJob.
        int hash = taskName.hashCode();
        persistableBundle.putString("task_name", taskName);
        persistableBundle.putInt("velvet_version", velvetVersionCode);
        // The id is the name's hash, so a later call for the same name, or for any name with an
        // equal hash, replaces the pending job.
        jobScheduler.schedule(new JobInfo.Builder(hash, new ComponentName(mContext, VelvetBackgroundTasksJobService.class)).setRequiresCharging(requiresCharging).setRequiresDeviceIdle(requiresDeviceIdle).setRequiredNetworkType(requiresNetwork ? 1 : 0).setOverrideDeadline(deadlineMs).setExtras(persistableBundle).build());
    }

    public JobSchedulerTaskScheduler(Context context) {
        this(context, BackgroundTaskScheduler.maintenanceTags);
    }

    JobSchedulerTaskScheduler(Context context, String[] strArr) {
        mContext = context;
        jobScheduler = (JobScheduler) mContext.getSystemService("jobscheduler");
        taskNames = Arrays.asList(strArr);
    }

    @Override
    public final boolean shouldPersist(String taskName) {
        return taskNames.contains(taskName);
    }

    @Override
    public final void cancelJob(String taskName) {
        // Recomputes the same hash id that scheduleJob used, so only the name is needed to cancel.
        jobScheduler.cancel(taskName.hashCode());
    }
}
