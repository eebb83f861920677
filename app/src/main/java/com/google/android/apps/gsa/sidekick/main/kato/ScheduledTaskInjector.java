package com.google.android.apps.gsa.sidekick.main.kato;

/**
 * Fills ScheduledTaskService's fields; the root component implements it and ComponentLocator
 * hands it out.
 */
public interface ScheduledTaskInjector {
    void inject(ScheduledTaskService service);
}
