package com.google.android.libraries.velour;

/** Hears when the host of a dynamic activity resumes it and when it is destroyed. */
public interface ActivityLifecycleListener {
    void onActivityResumed(String jarName, TaskGraph activityFuture);

    void onActivityDestroyed(TaskGraph activityFuture);
}
