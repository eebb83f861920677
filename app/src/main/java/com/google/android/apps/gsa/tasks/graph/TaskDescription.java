/*
 * Holds the fixed facts about one task: its graph, its TaskType, a producer token, a result type
 * and an optional parent description. The constructor requires a token when the type is PRODUCER
 * and a result type for every other type. forTask builds non-producer descriptions with no token
 * and no parent.
 */
package com.google.android.apps.gsa.tasks.graph;

import dagger.producers.monitoring.ProducerToken;

import com.google.common.base.Preconditions;

/**
 * TaskDescription contains immutable information about the task
 * in that happens in the task continuation chain.
 */
public final class TaskDescription {
  private final TaskDescription parent;
  public final TaskGraph taskGraph;
  public final TaskType taskType;
  public final ProducerToken producer;
  public final Class resultType;

  public static TaskDescription forTask(TaskType taskType, TaskGraph taskGraph, Class resultType) {
    Preconditions.checkArgument(taskType != TaskType.PRODUCER,
        "TaskDescription#forProducerTask should be used to construct producer task descriptions.");
    return new TaskDescription(taskGraph, taskType, null, resultType, null);
  }

  public TaskDescription(TaskGraph taskGraph, TaskType taskType, ProducerToken producer,
      Class resultType, TaskDescription parent) {
    Preconditions.checkArgument(taskType != TaskType.PRODUCER || producer != null);
    // A PRODUCER description may therefore leave resultType null, which GraphProducerFactory
    // relies on.
    Preconditions.checkArgument(taskType == TaskType.PRODUCER || resultType != null);
    this.taskGraph = taskGraph;
    this.taskType = taskType;
    this.producer = producer;
    this.resultType = resultType;
    this.parent = parent;
  }
}
