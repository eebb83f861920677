package com.google.android.apps.gsa.tasks.graph;

/**
 * Something that has a {@link TaskDescription}.
 */
public interface TaskDescribable {
  /**
   * Returns the description of the task this object belongs to.
   */
  TaskDescription getTaskDescription();
}
