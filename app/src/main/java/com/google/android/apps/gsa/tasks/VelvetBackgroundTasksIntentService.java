/*
 * Runs pending background tasks until none remain. Only one loop runs at a time: serviceRunning,
 * checked under serviceLock, turns away any second start. Each pass launches the pending tasks it
 * has not yet launched, cancels tasks that were replaced, waits on mLock until some task is done,
 * removes the finished ones and persists their schedules, then calls updateSchedule, exiting once
 * it reports no pending tasks.
 */
package com.google.android.apps.gsa.tasks;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.service.BaseIntentService;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import dagger.Lazy;

public class VelvetBackgroundTasksIntentService extends BaseIntentService {

    Lazy schedulerProvider;

    public VelvetBackgroundTasksIntentService() {
        super("VelvetBackgroundTasksSv");
        // With redelivery on, an intent interrupted by the process being killed is delivered
        // again, so the loop restarts.
        setIntentRedelivery(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((IntentServiceInjector)getApplicationContext()).inject(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        final BackgroundTaskManager scheduler = (BackgroundTaskManager) schedulerProvider.get();
        synchronized (scheduler.serviceLock) {
            if (scheduler.serviceRunning) {
                Logger2.logWarning("VelvetBackgroundTasksIm", "Background tasks service already running.");
                return;
            }
            scheduler.serviceRunning = true;
        }
        Map futureTasks = Maps.newHashMap();
        while (true) {
            synchronized (scheduler.mLock) {
                for (Map.Entry entry : (Set<Map.Entry>) scheduler.pendingTasks.entrySet()) {
                    String taskName = (String) entry.getKey();
                    NotifyOnDoneFutureTask task = (NotifyOnDoneFutureTask) entry.getValue();
                    if (!futureTasks.containsKey(taskName)) {
                        futureTasks.put(taskName, task);
                        // futureTasks records what this loop has launched, so each task instance
                        // is started once.
                        scheduler.taskRunner.runNonUiTask(task);
                    }
                }
            }
            // When a task was replaced the loop repeats at once, so that the replacement, now
            // absent from futureTasks, gets launched.
            if (!scheduler.cancelReplacedTasks(futureTasks)) {
                synchronized (scheduler.mLock) {
                    if (!scheduler.pendingTasks.isEmpty()) {
                        Iterator iterator = scheduler.pendingTasks.entrySet().iterator();
                        // Wait for a task to finish unless one already has.
                        do {
                            if (!iterator.hasNext()) {
                                try {
                                    scheduler.mLock.wait();
                                } catch (InterruptedException e) {
                                    break;
                                }
                                break;
                            }
                        } while (!((NotifyOnDoneFutureTask) ((Map.Entry) iterator.next()).getValue()).isDone());
                    }
                }
                synchronized (scheduler.mLock) {
                    List<String> finishedTasks = Lists.newArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) scheduler.pendingTasks.entrySet()) {
                        String name = (String) entry.getKey();
                        if (((FutureTask) entry.getValue()).isDone()) {
                            finishedTasks.add(name);
                        }

                    }
                    for (String name : finishedTasks) {
                        // A finished task must be the instance this loop launched, since replaced
                        // instances were already dropped from futureTasks.
                        Preconditions.checkState(scheduler.pendingTasks.get(name) == futureTasks.get(name));
                        Preconditions.checkState(((NotifyOnDoneFutureTask) scheduler.pendingTasks.get(name)).isDone());
                        scheduler.pendingTasks.remove(name);
                        futureTasks.remove(name);
                        TaskSchedule taskPeriod = (TaskSchedule) scheduler.taskRecords.get(name);
                        // updateSchedule changes these times only in memory, so they are written
                        // here when each task finishes.
                        SharedPreferences.Editor editor = taskPeriod.scheduler.prefs.edit();
                        String nextRunPrefix = "background_task_earliest_next_run_";
                        String recordName = String.valueOf(taskPeriod.taskName);
                        editor.putLong(recordName.length() != 0 ? nextRunPrefix.concat(recordName) : new String(nextRunPrefix), taskPeriod.earliestNextRun);
                        if (taskPeriod.forcedRun == 0L) {
                            String forcedRunPrefix = "background_task_forced_run_";
                            String forcedName = String.valueOf(taskPeriod.taskName);
                            editor.putLong(forcedName.length() != 0 ? forcedRunPrefix.concat(forcedName) : new String(forcedRunPrefix), 0L);
                        }
                        editor.apply();
                    }
                }
                // Held with serviceLock so that the schedule pass cannot see serviceRunning still
                // true, skip starting the service and leave new tasks unrun while this loop exits.
                synchronized (scheduler.serviceLock) {
                    if (!scheduler.updateSchedule()) {
                        Preconditions.checkState(futureTasks.size() == 0);
                        scheduler.serviceRunning = false;
                        return;
                    }
                }
            }
        }
    }
}
