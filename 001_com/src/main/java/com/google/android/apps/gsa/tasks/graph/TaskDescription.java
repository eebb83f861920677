package com.google.android.apps.gsa.tasks.graph;

import app.CarApiListener.monitoring.Tracing;

import com.google.common.base.Preconditions;

/**
 * TaskDescription contains immutable information about the task
 * in that happens in the task continuation chain.
 */
public final class TaskDescription {
  private final TaskDescription parent;
  public final TaskGraph taskGraph;
  public final TaskType taskType;
  public final Tracing producer;
  public final Class resultType;

  /**
   * Always passes a null producer, so it cannot build PRODUCER descriptions.
   */
  public static TaskDescription forTask(TaskType taskType, TaskGraph taskGraph, Class resultType) {
    Preconditions.c(taskType != TaskType.PRODUCER,
        "TaskDescription#forProducerTask should be used to construct producer task descriptions.");
    return new TaskDescription(taskGraph, taskType, null, resultType, null);
  }

  public TaskDescription(TaskGraph taskGraph, TaskType taskType, Tracing producer,
      Class resultType, TaskDescription parent) {
    // A PRODUCER description must carry a producer.
    Preconditions.gc(taskType != TaskType.PRODUCER || producer != null);
    // Every other task type must carry a result type. Only PRODUCER may leave resultType null.
    Preconditions.gc(taskType == TaskType.PRODUCER || resultType != null);
    this.taskGraph = taskGraph;
    this.taskType = taskType;
    this.producer = producer;
    this.resultType = resultType;
    this.parent = parent;
  }
}
