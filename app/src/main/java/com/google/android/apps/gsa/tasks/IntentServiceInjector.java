/*
 * Declares the injection hook that fills a VelvetBackgroundTasksIntentService's dependencies.
 */
package com.google.android.apps.gsa.tasks;

public interface IntentServiceInjector {
    void inject(VelvetBackgroundTasksIntentService velvetBackgroundTasksIntentService);
}
