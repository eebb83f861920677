package com.google.android.apps.gsa.shared.util.concurrent;

/**
 * Work for a background thread. The priority is 1 (user-facing) or 2 (background); a non-zero
 * resource permission marks work that may block (see CombinedExecutor.priorityOf).
 */
public interface NonUiTask {
    int getTaskPriority();

    int getResourcePermissions();
}
