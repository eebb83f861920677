package com.google.android.apps.gsa.extradex.kato.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.main.kato.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.main.kato.ScheduledTaskService;
import com.google.android.apps.gsa.sidekick.main.kato.TaskType;
import com.google.android.libraries.clock.Clock;

import javax.inject.Provider;

/**
 * The kato module's scheduled task manager: each task is an entry sync to run at a set time,
 * kept in the preferences "kato_tasks" under its tag, and handed to ScheduledTaskService as a GCM
 * task of type 0 when it falls due (the alarm sends the task service's ACTION_TASK_READY).
 */
public class ScheduledTaskManager implements ExpirableCardBase {
    private static final String TAG_PREFIX = "kato_sync_";

    private final Context context;
    private final SharedPreferences tasks;
    private final Clock clock;
    private final Provider<EntrySyncManagerImpl> syncManager;

    public ScheduledTaskManager(Context context, Clock clock, Provider<EntrySyncManagerImpl> syncManager) {
        this.context = context;
        this.tasks = context.getSharedPreferences("kato_tasks", Context.MODE_PRIVATE);
        this.clock = clock;
        this.syncManager = syncManager;
    }

    /** Keeps a sync with that reason to run at atMillis (at once when past), and returns its id. */
    public synchronized int schedule(int reason, long atMillis) {
        int id = this.tasks.getInt("next_id", 0) + 1;
        String tag = TAG_PREFIX + id;
        this.tasks.edit().putInt("next_id", id).putInt(tag, reason).putLong(tag + ".at", atMillis).apply();
        setAlarm(tag, atMillis);
        return id;
    }

    public synchronized boolean isScheduled(int id) {
        return this.tasks.contains(TAG_PREFIX + id);
    }

    /** Runs the sync that the task holds, once; a tag that it does not keep does nothing. */
    @Override
    public void runTaskByTag(String tag) {
        int reason;
        synchronized (this) {
            reason = this.tasks.getInt(tag, -1);
            this.tasks.edit().remove(tag).remove(tag + ".at").apply();
        }
        if (reason == -1) {
            Logger2.w("ScheduledTaskManager", "No kato task %s", tag);
            return;
        }
        this.syncManager.get().sync(reason, false);
    }

    /** Sets each kept task's alarm again, as after the task scheduler lost them. */
    @Override
    public synchronized void rescheduleAll() {
        for (String tag : this.tasks.getAll().keySet()) {
            if (tag.startsWith(TAG_PREFIX) && !tag.endsWith(".at")) {
                setAlarm(tag, this.tasks.getLong(tag + ".at", 0L));
            }
        }
    }

    /** Drops every task, then keeps one sync a refresh interval from now. */
    @Override
    public synchronized void reset() {
        unregister();
        schedule(RequestScheduleEvaluatorImpl.REASON_SCHEDULE,
                this.clock.currentTimeMillis() + RequestScheduleEvaluatorImpl.refreshIntervalMillis(this.context));
    }

    /** Drops every task and its alarm. */
    @Override
    public synchronized void unregister() {
        SharedPreferences.Editor editor = this.tasks.edit();
        for (String tag : this.tasks.getAll().keySet()) {
            if (tag.startsWith(TAG_PREFIX) && !tag.endsWith(".at")) {
                ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).cancel(taskIntent(tag));
                editor.remove(tag).remove(tag + ".at");
            }
        }
        editor.apply();
    }

    private void setAlarm(String tag, long atMillis) {
        ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, atMillis, taskIntent(tag));
    }

    /** The GCM task of type 0 with that tag, as the task scheduler hands it to ScheduledTaskService. */
    private PendingIntent taskIntent(String tag) {
        Bundle extras = new Bundle();
        extras.putInt(TaskType.class.getSimpleName(), 0);
        Intent intent = new Intent("com.google.android.gms.gcm.ACTION_TASK_READY")
                .setClass(this.context, ScheduledTaskService.class).putExtra("tag", tag).putExtra("extras", extras);
        return PendingIntent.getService(this.context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
