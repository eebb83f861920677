/*
 * Holds one named task's period and its two persisted timestamps, loading them from the manager's
 * preferences and correcting them against the current clock when constructed. Each preference key
 * is a fixed prefix plus the task name. Construction also looks up per-task flag bits in a config
 * string array of name and value pairs.
 */
package com.google.android.apps.gsa.tasks;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.util.BitFlags;

class TaskSchedule {
    private final BitFlags mFlags;
    final int version;
    final long period;
    final String taskName;
    final BackgroundTaskManager scheduler;
    /**
     * Stored next-run time in millis; 0 means unset, and it is forced to 0 whenever period is 0.
     */
    long earliestNextRun;
    long forcedRun;

    // Accessor overload; the byte argument is ignored.
    TaskSchedule(BackgroundTaskManager scheduler, String taskName, int version, long period, byte accessMarker) {
        this(scheduler, taskName, version, period);
    }

    TaskSchedule(BackgroundTaskManager scheduler, String taskName, int version, long period) {
        this.scheduler = scheduler;
        this.taskName = taskName;
        this.version = version;
        this.period = period;
        String earliestNextRunKey = "background_task_earliest_next_run_";
        String valueOf = String.valueOf(taskName);
        // A null taskName becomes the text "null" through String.valueOf, so the key still gets a
        // suffix; an empty name leaves the bare prefix.
        this.earliestNextRun = scheduler.getPrefLong(valueOf.length() != 0 ? earliestNextRunKey.concat(valueOf) : new String(earliestNextRunKey));
        String forcedRunKey = "background_task_forced_run_";
        String valueOf2 = String.valueOf(taskName);
        this.forcedRun = scheduler.getPrefLong(valueOf2.length() != 0 ? forcedRunKey.concat(valueOf2) : new String(forcedRunKey));
        long currentTimeMillis = this.scheduler.clock.currentTimeMillis();
        // Example: period 3600000 and now 1000 give a ceiling of 3601000; a stored value of 0 or
        // anything above that ceiling is replaced by 3601000 and saved, while a value at or below
        // it is kept.
        if (this.period != 0 && (this.earliestNextRun == 0 || this.earliestNextRun > currentTimeMillis + this.period)) {
            this.earliestNextRun = this.period + currentTimeMillis;
            SharedPreferences.Editor edit = this.scheduler.prefs.edit();
            String earliestNextRunKey2 = "background_task_earliest_next_run_";
            String valueOf3 = String.valueOf(this.taskName);
            edit.putLong(valueOf3.length() != 0 ? earliestNextRunKey2.concat(valueOf3) : new String(earliestNextRunKey2), this.earliestNextRun).apply();
        }
        // With a zero period any stored next-run entry is deleted from preferences and the field
        // reset to 0.
        if (this.period == 0 && this.earliestNextRun != 0) {
            SharedPreferences.Editor edit2 = this.scheduler.prefs.edit();
            String earliestNextRunKey3 = "background_task_earliest_next_run_";
            String valueOf4 = String.valueOf(this.taskName);
            edit2.remove(valueOf4.length() != 0 ? earliestNextRunKey3.concat(valueOf4) : new String(earliestNextRunKey3)).apply();
            this.earliestNextRun = 0;
        }
        // A forced-run time later than now plus period is pulled back to now and saved; with
        // period 0, any time in the future is reset.
        if (this.forcedRun > currentTimeMillis + this.period) {
            this.forcedRun = currentTimeMillis;
            SharedPreferences.Editor edit3 = this.scheduler.prefs.edit();
            String forcedRunKey2 = "background_task_forced_run_";
            String valueOf5 = String.valueOf(this.taskName);
            edit3.putLong(valueOf5.length() != 0 ? forcedRunKey2.concat(valueOf5) : new String(forcedRunKey2), currentTimeMillis).apply();
        }
        // The flag array holds pairs of task name and flag bits.
        String[] stringArray = this.scheduler.configFlags.getStringArray(1188);
        BitFlags flags = null;
        // Entries are scanned two at a time; on a name match the following entry is parsed as a
        // long, which throws NumberFormatException if it is not numeric. No match, or a null
        // array, leaves mFlags null.
        if (stringArray != null) {
            int i = 0;
            while (true) {
                if (i >= stringArray.length) {
                    break;
                }
                int i2 = i + 1;
                if (stringArray[i].equals(taskName)) {
                    flags = new BitFlags(getClass(), Long.valueOf(stringArray[i2]).longValue());
                    break;
                }
                i = i2 + 1;
            }
        }
        mFlags = flags;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
