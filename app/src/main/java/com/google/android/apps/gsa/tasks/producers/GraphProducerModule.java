package com.google.android.apps.gsa.tasks.producers;

import dagger.producers.monitoring.ProductionComponentMonitor;
import dagger.producers.monitoring.ProductionComponentMonitor.Factory;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

/**
 * A {@link Factory} for instantiating contexts that report to a
 * {@link GraphListener} for a specific {@link TaskGraph}.
 */
public final class GraphProducerModule extends Factory {
  final TaskGraph taskGraph;
  final GraphListener listener;

  public GraphProducerModule(TaskGraph taskGraph, GraphListener listener) {
    this.taskGraph = taskGraph;
    this.listener = listener;
  }

  @Override
  public final ProductionComponentMonitor create(Object arg) {
    // The argument is ignored. Every factory shares this module's graph and listener.
    return new GraphProducerFactory(this);
  }
}
