/*
 * A GraphListener tied to one TaskGraph. Each task callback only checks that the description
 * belongs to that graph and throws IllegalArgumentException otherwise. onGraphClosed is a hook
 * that runs when the graph's shutdown finishes.
 */
package com.google.android.apps.gsa.tasks.producers;

import com.google.android.apps.gsa.tasks.graph.TaskDescription;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.common.base.Preconditions;

public class TaskGraphMonitor implements GraphListener {
  public TaskGraph taskGraph;

  public TaskGraphMonitor(TaskGraph taskGraph) {
    this.taskGraph = taskGraph;
    // The hook runs when finishShutdown executes the graph's ExecutionList. If this monitor is
    // built after that, it runs at once on the constructing thread.
    this.taskGraph.execute(new Runnable() {
      @Override
      public void run() {
        onGraphClosed();
      }
    });
  }

  @Override
  public void onTaskAdded(TaskDescription description) {
    // The comparison is by reference, so only the same graph instance passes.
    Preconditions.checkArgument(description.taskGraph == taskGraph);
  }

  @Override
  public void onTaskStarted(TaskDescription description) {
    Preconditions.checkArgument(description.taskGraph == taskGraph);
  }

  @Override
  public void onTaskSucceeded(TaskDescription description) {
    Preconditions.checkArgument(description.taskGraph == taskGraph);
  }

  @Override
  public void onTaskCancelled(TaskDescription description) {
    Preconditions.checkArgument(description.taskGraph == taskGraph);
  }

  @Override
  public void onTaskFailed(TaskDescription description, Throwable exception) {
    Preconditions.checkArgument(description.taskGraph == taskGraph);
  }

  /**
   * Empty here; subclasses override it to react to shutdown.
   */
  public void onGraphClosed() { }
}
