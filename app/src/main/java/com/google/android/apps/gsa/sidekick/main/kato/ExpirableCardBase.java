package com.google.android.apps.gsa.sidekick.main.kato;

/**
 * The Kato module's scheduled task manager: it runs GCM tasks by tag and re-creates, resets or
 * drops the schedule.
 */
public interface ExpirableCardBase {
    void runTaskByTag(String tag);

    void rescheduleAll();

    void reset();

    void unregister();
}
