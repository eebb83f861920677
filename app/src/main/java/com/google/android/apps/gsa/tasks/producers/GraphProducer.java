/*
 * Relays a Dagger producer's lifecycle callbacks to the GraphListener held by its
 * GraphProducerModule. Each event passes along the TaskDescription fixed at construction, so the
 * listener knows which task it concerns. Every override calls the superclass first and then
 * forwards. No start callback is overridden, so this class never reports onTaskStarted.
 */
package com.google.android.apps.gsa.tasks.producers;

import dagger.producers.monitoring.ProducerMonitor;

import com.google.android.apps.gsa.tasks.graph.TaskDescription;

/**
 * A {@link ProducerMonitor} that reports its events to the {@link GraphListener}
 * of its {@link GraphProducerModule}.
 */
class GraphProducer extends ProducerMonitor {
  private final TaskDescription taskDescription;
  final GraphProducerModule factory;

  public GraphProducer(GraphProducerModule factory, TaskDescription taskDescription) {
    this.factory = factory;
    this.taskDescription = taskDescription;
  }

  @Override
  public final void onAdded() {
    super.onAdded();

    factory.listener.onTaskAdded(this.taskDescription);
  }

  @Override
  public final void onCancelled() {
    super.onCancelled();

    factory.listener.onTaskCancelled(this.taskDescription);
  }

  @Override
  public final void onSucceeded(Object result) {
    super.onSucceeded(result);

    factory.listener.onTaskSucceeded(this.taskDescription);
  }

  @Override
  public final void onFailed(Throwable exception) {
    super.onFailed(exception);

    // The throwable is forwarded unchanged as the failure cause.
    factory.listener.onTaskFailed(this.taskDescription, exception);
  }
}
