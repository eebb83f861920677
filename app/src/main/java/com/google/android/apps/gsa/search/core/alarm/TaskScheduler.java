package com.google.android.apps.gsa.search.core.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;

/**
 * Sets and cancels the app's alarms through AlarmManager. Named repeating alarms remember when
 * they next fire, so a caller that does not ask to replace one keeps the alarm already set.
 */
public class TaskScheduler {
    private final AlarmManager alarmManager;
    private final SharedPreferences schedule;
    private final ContentResolver resolver;

    public TaskScheduler(Context context) {
        this.resolver = context.getContentResolver();
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.schedule = context.getSharedPreferences("alarm_scheduler", Context.MODE_PRIVATE);
    }

    public void cancel(PendingIntent intent) {
        this.alarmManager.cancel(intent);
    }

    public void set(int type, long triggerAtMillis, PendingIntent intent) {
        this.alarmManager.set(type, triggerAtMillis, intent);
    }

    public void setExact(int type, long triggerAtMillis, PendingIntent intent) {
        this.alarmManager.setExact(type, triggerAtMillis, intent);
    }

    private int bootCount() {
        return Settings.Global.getInt(this.resolver, Settings.Global.BOOT_COUNT, 0);
    }

    private boolean pending(String name, long now) {
        return this.schedule.getLong(name, 0L) > now
                && this.schedule.getInt(name + ".boot", -1) == bootCount();
    }

    /**
     * Repeats the intent every intervalMillis, first after one interval, on the elapsed-time
     * clock (waking the device when wakeup is set). Without replace, an alarm of that name that is
     * still due is kept as it is.
     */
    public void scheduleRepeating(long intervalMillis, PendingIntent intent, String name, boolean replace, boolean wakeup) {
        long now = SystemClock.elapsedRealtime();
        if (!replace && pending(name, now)) {
            return;
        }
        this.alarmManager.setInexactRepeating(wakeup ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME,
                now + intervalMillis, intervalMillis, intent);
        this.schedule.edit().putLong(name, now + intervalMillis).putInt(name + ".boot", bootCount()).apply();
    }

    /**
     * Fires the intent once, delayMillis from now, on the elapsed-time clock (waking the device
     * when wakeup is set). Without replace, an alarm of that name that is still due is kept.
     */
    public void schedule(long delayMillis, PendingIntent intent, String name, boolean replace, boolean wakeup) {
        long now = SystemClock.elapsedRealtime();
        if (!replace && pending(name, now)) {
            return;
        }
        this.alarmManager.set(wakeup ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME,
                now + delayMillis, intent);
        this.schedule.edit().putLong(name, now + delayMillis).putInt(name + ".boot", bootCount()).apply();
    }
}
