package com.google.android.apps.gsa.tasks.producers;

import app.CarApiListener.monitoring.ProducerFactory;
import app.CarApiListener.monitoring.ProducerModule;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

/**
 * A {@link ProducerModule} for instantiating contexts that report to a
 * {@link GraphListener} for a specific {@link TaskGraph}.
 */
public final class GraphProducerModule extends ProducerModule {
  final TaskGraph taskGraph;
  final GraphListener listener;

  public GraphProducerModule(TaskGraph taskGraph, GraphListener listener) {
    this.taskGraph = taskGraph;
    this.listener = listener;
  }

  @Override
  public final ProducerFactory createFactory(Object arg) {
    // The argument is ignored. Every factory shares this module's graph and listener.
    return new GraphProducerFactory(this);
  }
}
