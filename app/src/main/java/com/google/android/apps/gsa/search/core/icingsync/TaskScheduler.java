/*
 * Schedules work for a package add or remove at a given wall-clock time.
 */
package com.google.android.apps.gsa.search.core.icingsync;

public interface TaskScheduler {

    boolean schedule(String packageName, boolean isRemove, long timestampMillis);
}
