/*
 * Declares the injection hook that fills a VelvetBackgroundTasksJobService's dependencies.
 */
package com.google.android.apps.gsa.tasks;

public interface JobServiceInjector {
    void inject(VelvetBackgroundTasksJobService velvetBackgroundTasksJobService);
}
