/*
 * The scheduler used below API 21: it never persists a task, schedules and cancels nothing, and
 * reports no scheduled tags.
 */
package com.google.android.apps.gsa.tasks;

import java.util.Collections;
import java.util.Set;

class JobSchedulerBase {

    protected JobSchedulerBase() {}

    public boolean shouldPersist(String taskName) {
        return false;
    }

    public void scheduleJob(String taskName, long delayMillis, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int version) {
    }

    public void cancelJob(String taskName) {
    }

    public Set getScheduledTags() {
        return Collections.emptySet();
    }
}
