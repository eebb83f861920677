package com.google.android.apps.gsa.tasks.producers;

import app.CarApiListener.monitoring.ProducerFactory;
import app.CarApiListener.monitoring.TaskContext;
import app.CarApiListener.monitoring.Tracing;

import com.google.android.apps.gsa.tasks.graph.TaskDescription;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.graph.TaskType;

/**
 * A {@link ProducerFactory} that stamps out {@link GraphProducer}s.
 */
class GraphProducerFactory extends ProducerFactory {
  final GraphProducerModule factory;

  GraphProducerFactory(GraphProducerModule factory) {
    this.factory = factory;
  }

  @Override
  public final TaskContext create(Tracing tracing) {
    TaskGraph taskGraph = factory.taskGraph;
    // Each context gets its own PRODUCER description, with the tracing as its producer and no
    // result type or parent. The tracing must be non-null.
    TaskDescription taskDescription = new TaskDescription(taskGraph, TaskType.PRODUCER, tracing, null, null);
    return new GraphProducer(factory, taskDescription);
  }
}
