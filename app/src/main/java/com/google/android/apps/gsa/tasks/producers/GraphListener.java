package com.google.android.apps.gsa.tasks.producers;

import com.google.android.apps.gsa.tasks.graph.TaskDescription;

/**
 * Monitor for the lifecycle and operation of a task graph.
 */
public interface GraphListener {
  /**
   * Implementations such as TaskGraphMonitor require descriptions from their own graph.
   */
  void onTaskAdded(TaskDescription description);
  void onTaskStarted(TaskDescription description);
  void onTaskSucceeded(TaskDescription description);
  void onTaskCancelled(TaskDescription description);
  void onTaskFailed(TaskDescription description, Throwable exception);
}
