/*
 * Keeps a schedule for each named background task and decides when it runs. Callers set a forced
 * run time through runNow, runAfter or runLater, or rely on the periods read from config flags;
 * each change is written to SharedPreferences and followed by a schedule pass on a non-UI thread.
 * The pass, updateSchedule, moves due tasks into pendingTasks as NotifyOnDoneFutureTask objects
 * and then either wakes or starts VelvetBackgroundTasksIntentService to run them, or sets an alarm
 * for the next due time. Tasks the job scheduler persists (version 1) skip this path:
 * ScheduleRunnable registers them as jobs and the job service runs them through runTask. mLock
 * guards records and pending tasks, and serviceLock guards serviceRunning.
 */
package com.google.android.apps.gsa.tasks;

import com.google.common.collect.Maps;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactory;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.inject.Provider;

public class BackgroundTaskManager implements BackgroundTaskScheduler
{
    /**
     * How far ahead runLater pushes a task: 28 hours from the current time.
     */
    static final long DEFAULT_DELAY_MILLIS = TimeUnit.HOURS.toMillis(28L);
    final GsaConfigFlags configFlags;
    final SharedPreferences prefs;
    final TaskRunnerNonUi taskRunner;
    private final
            TaskScheduler alarmScheduler;
    /**
     * Task name to TaskSchedule, read and changed under mLock; seeded by loadTaskPeriods and grown
     * by getOrCreateRecord.
     */
    final
            Map taskRecords;
    private final Random random;
    final JobSchedulerBase jobScheduler;
    private final Context context;
    private final
            Provider factoriesProvider;
    private final
            PendingIntentFactory pendingIntentFactory;
    private final
            SharedPreferences runPrefs;
    /**
     * Guarded by serviceLock; true while the service loop runs, so updateSchedule wakes that loop
     * instead of starting another service.
     */
    boolean serviceRunning;
    final Object serviceLock;
    /**
     * Guards taskRecords and pendingTasks, and is also the monitor the service loop waits on until
     * a task finishes.
     */
    final Object mLock;
    /**
     * Task name to the NotifyOnDoneFutureTask the service should run; a newer entry under the same
     * name replaces the one already running.
     */
    final Map pendingTasks;
    private final NonUiRunnable scheduleRunnable;
    final
            com.google.android.libraries.clock.Clock clock;

    BackgroundTaskManager(com.google.android.libraries.clock.Clock clock, GsaConfigFlags configFlags, SharedPreferences prefs, SharedPreferences runPrefs, TaskRunnerNonUi taskRunner, TaskScheduler alarmScheduler, PendingIntentFactory pendingIntentFactory, Provider factoriesProvider, Context context, Random random, JobSchedulerBase jobScheduler){
        // One runnable, reused by every scheduling call, that runs the schedule pass.
        scheduleRunnable = new ScheduleRunnable(this, "schedule", 2, 8);
        serviceLock = new Object();
        mLock = new Object();
        pendingTasks = Maps.newHashMap();
        this.clock = clock;
        this.configFlags = configFlags;
        this.prefs = prefs;
        this.runPrefs = runPrefs;
        this.taskRunner = taskRunner;
        this.alarmScheduler = alarmScheduler;
        this.pendingIntentFactory = pendingIntentFactory;
        this.factoriesProvider = factoriesProvider;
        this.context = context;
        this.random = random;
        this.jobScheduler = jobScheduler;
        // Loaded last because loadTaskPeriods reads configFlags and random, which must already be
        // set.
        taskRecords = loadTaskPeriods();
    }

    public BackgroundTaskManager(com.google.android.libraries.clock.Clock clock, GsaConfigFlags configFlags, SharedPreferences prefs, SharedPreferences runPrefs, TaskRunnerNonUi taskRunner, TaskScheduler alarmScheduler, PendingIntentFactory pendingIntentFactory, Provider factoriesProvider, Context context)
    {
        // Below API 21 the no-op JobSchedulerBase never persists a task, so every record gets
        // version 0 and goes through the alarm and service path.
        this(clock, configFlags, prefs, runPrefs, taskRunner, alarmScheduler, pendingIntentFactory, factoriesProvider, context, new Random(), AndroidVersion.SDK_INT >= 21 ? new JobSchedulerTaskScheduler(context) : new JobSchedulerBase());
    }

    public final void recordLaunch()
    {
        prefs.edit().putLong("last_launch", clock.currentTimeMillis()).apply();
    }

    public final void rescheduleAll()
    {
        taskRunner.runNonUiTask(scheduleRunnable);
    }

    public final ListenableFuture runAfter(String taskName, long delayMillis)
    {
        return scheduleAt(taskName, clock.currentTimeMillis() + delayMillis);
    }

    /** The future of the task itself, once the schedule pass has made it pending. */
    public final ListenableFuture runNow(final String taskName)
    {
        // -1 is nonzero and earlier than any current time, so updateSchedule treats the task as
        // due now and, unlike other forced runs, builds a new task even if one is already pending;
        // if no task is pending under the name afterwards, the result completes with null at once.
        return Futures.transformAsync(scheduleAt(taskName, -1L), scheduled -> {
            synchronized (mLock) {
                NotifyOnDoneFutureTask task = (NotifyOnDoneFutureTask) pendingTasks.get(taskName);
                return task != null ? task.finished : Futures.immediateFuture(null);
            }
        });
    }

    public final ListenableFuture runLater(String taskName)
    {
        return scheduleAt(taskName, clock.currentTimeMillis() + DEFAULT_DELAY_MILLIS);
    }

    /**
     * Sets and persists the forced run time, then queues a schedule pass; the future returned is
     * that pass's, not the task's.
     */
    private final ListenableFuture scheduleAt(String taskName, long forcedRun)
    {
        synchronized (mLock)
        {
            TaskSchedule record = getOrCreateRecord(taskName);
            record.forcedRun = forcedRun;
            SharedPreferences.Editor editor = record.scheduler.prefs.edit();
            String forcedRunPrefix = "background_task_forced_run_";
            String name = String.valueOf(record.taskName);
            // The key is the prefix plus the task name; an empty name gives the bare prefix.
            editor.putLong(name.length() != 0 ? forcedRunPrefix.concat(name) : new String(forcedRunPrefix), forcedRun).apply();
            return taskRunner.runNonUiTask(scheduleRunnable);
        }
    }

    /**
     * Returns whether any tasks are pending. Due records are collected under mLock and turned into
     * tasks, with mLock released while factories build the runnables; when nothing is pending, an
     * alarm is set for the earliest future run.
     */
    final boolean updateSchedule()
    {
        List dueRecords = Lists.newArrayList();
        long currentTime = clock.currentTimeMillis();
        long nextRun = 0L;
        long nextForcedRun;
        synchronized (mLock)
        {
            nextForcedRun = 0L;
            for (Map.Entry entry : (Set<Map.Entry>) taskRecords.entrySet())
            {
                TaskSchedule record = (TaskSchedule) entry.getValue();
                // Only version 0 records are timed here; version 1 records are handed to the job
                // scheduler by ScheduleRunnable.
                if (record.version == 0)
                {
                    // Zero means unset for both times, so a record with neither set is never due.
                    if (((record.earliestNextRun != 0L) && (record.earliestNextRun <= currentTime)) || ((record.forcedRun != 0L) && (record.forcedRun <= currentTime)))
                    {
                        dueRecords.add(record);
                        continue;
                    }
                    // Records that are not yet due supply the earliest future times used for the
                    // alarm.
                    nextRun = minNonZero(nextRun, record.earliestNextRun);
                    nextForcedRun = minNonZero(nextForcedRun, record.forcedRun);
                }
            }
        }
        for (TaskSchedule record : (List<TaskSchedule>) dueRecords)
        {
            String taskName = record.taskName;
            boolean isPending;
            long forcedRun;
            long earliestNextRun;
            // Snapshot the times so that changes made while mLock is released can be detected
            // below.
            synchronized (mLock)
            {
                isPending = pendingTasks.containsKey(taskName);
                forcedRun = record.forcedRun;
                earliestNextRun = record.earliestNextRun;
            }
            // A task already pending is left alone, except for runNow's -1, whose new task
            // replaces it.
            if ((forcedRun != -1L) && isPending) {
                continue;
            }
            // The runnable is forced only when the forced time has come due, not when only the
            // period has.
            NonUiRunnable runnable = createTaskRunnable(taskName,
                    (forcedRun != 0L) && (forcedRun <= currentTime));
            if (runnable != null)
            {
                synchronized (mLock)
                {
                    pendingTasks.put(taskName, new NotifyOnDoneFutureTask(this, taskName, runnable));
                    // Advance only if nobody changed earliestNextRun since the snapshot; e.g. a
                    // period of 6 hours at time T gives T plus 6 hours.
                    if ((record.period != 0L) && (record.earliestNextRun == earliestNextRun)) {
                        record.earliestNextRun = (record.period + currentTime);
                    }
                    // Clear the forced time only if it is unchanged, so a newer runAfter made in
                    // the meantime survives.
                    if (record.forcedRun == forcedRun) {
                        record.forcedRun = 0L;
                    }
                }
            }
        }
        boolean hasPending;
        synchronized (mLock)
        {
            if (pendingTasks.size() != 0) {
                hasPending = true;
            } else {
                hasPending = false;
            }
            // The running service loop waits on mLock; waking it lets it launch the new tasks.
            if (hasPending && serviceRunning) {
                mLock.notifyAll();
            }
        }
        if (hasPending)
        {
            // Callers hold serviceLock, so serviceRunning cannot change between this check and
            // starting the service.
            if (!serviceRunning) {
                context.startService(new Intent(context, VelvetBackgroundTasksIntentService.class));
            }
        }
        else
        {
            // E.g. if flag 144 gives 30, flag 145 gives 1, flag 146 gives 2 and flag 147 gives 7,
            // a last launch 5 days ago makes idleDays 3 and the delay 30 minutes plus 9 hours,
            // well under the 7 day cap, so the next periodic run is at least 9.5 hours away.
            if (nextRun != 0L)
            {
                // Push periodic runs further out the longer the app has not been launched.
                long minDelay = configFlags.getInteger(144) * 60000L;
                long idleDays = (currentTime - getPrefLong("last_launch")) / 86400000L - configFlags.getInteger(146);
                nextRun = Math.max(nextRun,
                        (idleDays > 0L
                        ? Math.min(configFlags.getInteger(147) * 86400000L, minDelay + idleDays * idleDays * (configFlags.getInteger(145) * 3600000L))
                        : minDelay) + currentTime);
            }
            // Forced runs are exempt from the backoff; when both times are zero no alarm is set
            // and any earlier alarm stays as it is.
            long nextAlarm = minNonZero(nextRun, nextForcedRun);
            if (nextAlarm != 0L) {
                recreateAlarm(nextAlarm);
            }
        }
        return hasPending;
    }


    /**
     * Cancelling and setting with the same PendingIntent leaves a single alarm, which starts the
     * service when it fires.
     */
    private final void recreateAlarm(long triggerAtMillis)
    {
        Intent serviceIntent = new Intent(context, VelvetBackgroundTasksIntentService.class);
        PendingIntent pendingIntent = pendingIntentFactory.getServiceIntent(0, serviceIntent, 0);
        alarmScheduler.cancel(pendingIntent);
        alarmScheduler.set(0, triggerAtMillis, pendingIntent);
    }


    /**
     * The job service's path: it runs the task straight on the task runner, bypassing pendingTasks
     * and the service loop, after advancing and persisting the schedule. onDone runs once the
     * task's future completes. Returns false when no factory knows the name.
     */
    final boolean runTask(String taskName, NonUiRunnable onDone)
    {
        NonUiRunnable runnable = createTaskRunnable(taskName, true);
        if (runnable == null) {
            Logger2.logMessage("VelvetBackgroundTasksIm", "No task found for %s", new Object[] { taskName });
            return false;
        }
        synchronized (mLock)
        {
            TaskSchedule record = getOrCreateRecord(taskName);
            long currentTime = clock.currentTimeMillis();
            if (record.period != 0L) {
                record.earliestNextRun = (currentTime + record.period);
            }
            record.forcedRun = 0L;
            SharedPreferences.Editor editor = record.scheduler.prefs.edit();
            String nextRunPrefix = "background_task_earliest_next_run_";
            String name = String.valueOf(record.taskName);
            editor.putLong(name.length() != 0 ? nextRunPrefix.concat(name) : new String(nextRunPrefix), record.earliestNextRun);
            // forcedRun was just set to zero, so the cleared value is always written.
            if (record.forcedRun == 0L) {
                String forcedRunPrefix = "background_task_forced_run_";
                String forcedName = String.valueOf(record.taskName);
                editor.putLong(forcedName.length() != 0 ? forcedRunPrefix.concat(forcedName) : new String(forcedRunPrefix), 0L);
            }
            editor.apply();
        }
        ListenableFuture future = taskRunner.runNonUiTask(runnable);
        if (onDone != null) {
            taskRunner.addCallback(future, onDone);
        }
        return true;
    }

    /**
     * Factories are asked in the set's iteration order and the first non-null runnable wins;
     * returns null when none handles the name.
     */
    private final NonUiRunnable createTaskRunnable(String taskName, boolean forced)
    {
        Iterator iterator = ((Set)factoriesProvider.get()).iterator();
        while (iterator.hasNext())
        {
            NonUiRunnable runnable = ((TaskRunnableFactory)iterator.next()).createRunnable(taskName, forced);
            if (runnable != null) {
                return runnable;
            }
        }
        return null;
    }

    /**
     * A running task whose pendingTasks entry is now a different instance was replaced by
     * updateSchedule: it is cancelled with an interrupt and dropped from the map so the next pass
     * of the loop launches its replacement. Returns true if any task was replaced.
     */
    final boolean cancelReplacedTasks(Map runningTasks)
    {
        List replacedTasks = Lists.newArrayList();
        Iterator iterator = runningTasks.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String taskName = (String)entry.getKey();
            FutureTask runningTask = (FutureTask)entry.getValue();
            FutureTask pendingTask;
            synchronized (mLock)
            {
                pendingTask = (FutureTask)pendingTasks.get(taskName);
            }
            if ((pendingTask != null) && (pendingTask != runningTask)) {
                runningTask.cancel(true);
                replacedTasks.add(taskName);
            }
        }
        runningTasks.keySet().removeAll(replacedTasks);
        return !replacedTasks.isEmpty();
    }

    /**
     * Flag 143 lists name and duration pairs, and a trailing odd element is ignored; a malformed
     * duration is logged and that task gets no record.
     */
    private final Map loadTaskPeriods()
    {
        String[] periods = configFlags.getStringArray(143);
        String[] randomDelays = configFlags.getStringArray(539);
        HashMap records = new HashMap();
        for (int i = 0; i < periods.length - 1; i += 2)
        {
            String taskName = periods[i];
            long period;
            try
            {
                period = parseDuration(periods[(i + 1)]);
                long randomDelay = 0L;
                // If a name appears more than once, its last entry wins.
                for (int j = 0; j < randomDelays.length - 1; j += 2) {
                    if (randomDelays[j].equals(taskName)) {
                        randomDelay = parseDuration(randomDelays[(j + 1)]);
                    }
                }
                // E.g. a period of 6 hours with a random delay of 2 hours becomes a value between
                // 6 and 8 hours, chosen once when the record is built.
                if ((period != 0L) && (randomDelay != 0L)) {
                    period += (long) (randomDelay * random.nextDouble());
                }
                records.put(taskName, new TaskSchedule(this, taskName, 0, period));
            }
            catch (NumberFormatException e)
            {
                Logger2.logError("VelvetBackgroundTasksIm", e, "Exception parsing period of %s", new Object[] { taskName });
            }
        }
        return records;
    }

    /**
     * Callers hold mLock. An unknown name gets period 0, so it runs only when forced, and version
     * 1 when the job scheduler will persist it.
     */
    private final TaskSchedule getOrCreateRecord(String taskName)
    {
        TaskSchedule record = (TaskSchedule)taskRecords.get(taskName);
        if (record == null)
        {
            int version = jobScheduler.shouldPersist(taskName) ? 1 : 0;
            record = new TaskSchedule(this, taskName, version, 0L);
            taskRecords.put(taskName, record);
        }
        return record;
    }

    /**
     * Parses a number followed by d, h or m in either case: "15m" gives 900000 and "2D" gives
     * 172800000. A shorter string, another suffix or a bad number throws NumberFormatException.
     */
    private static long parseDuration(String duration)
    {
        if ((duration == null) || (duration.length() < 2)) {
            throw new NumberFormatException();
        }
        long value = Long.parseLong(duration.substring(0, duration.length() - 1));
        switch (Character.toLowerCase(duration.charAt(duration.length() - 1)))
        {
            default:
                throw new NumberFormatException();
            case 'd':
                return value * 86400000L;
            case 'h':
                return value * 3600000L;
            case 'm':
                return value * 60000L;
        }
    }

    /**
     * -1 when the version was never written.
     */
    public final int getLastRunVersion()
    {
        return runPrefs.getInt("last_run_version", -1);
    }

    /**
     * Zero means unset: (0, 5) gives 5 and (3, 5) gives 3.
     */
    private static long minNonZero(long first, long second)
    {
        if (first == 0L) {
            return second;
        }
        if (second == 0L) {
            return first;
        }
        return Math.min(first, second);
    }

    /**
     * 0 when the key is missing, so with no recorded launch the idle days are counted from the
     * epoch and the backoff cap applies.
     */
    final long getPrefLong(String key)
    {
        return prefs.getLong(key, 0L);
    }
}
