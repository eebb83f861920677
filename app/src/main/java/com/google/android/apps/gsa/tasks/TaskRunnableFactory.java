/*
 * Returns the work for a task name, or null when this factory does not handle that name.
 */
package com.google.android.apps.gsa.tasks;

import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

public interface TaskRunnableFactory {

    public abstract NonUiRunnable createRunnable(String taskName, boolean forced);
}
