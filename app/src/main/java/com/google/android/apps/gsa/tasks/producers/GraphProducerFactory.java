/*
 * Builds one GraphProducer for each producer token Dagger asks about. Each one wraps a new
 * PRODUCER TaskDescription bound to the module's graph.
 */
package com.google.android.apps.gsa.tasks.producers;

import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;
import dagger.producers.monitoring.ProductionComponentMonitor;

import com.google.android.apps.gsa.tasks.graph.TaskDescription;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.graph.TaskType;

/**
 * A {@link ProductionComponentMonitor} that stamps out {@link GraphProducer}s.
 */
class GraphProducerFactory extends ProductionComponentMonitor {
  final GraphProducerModule factory;

  GraphProducerFactory(GraphProducerModule factory) {
    this.factory = factory;
  }

  @Override
  public final ProducerMonitor producerMonitorFor(ProducerToken tracing) {
    TaskGraph taskGraph = factory.taskGraph;
    // No result type or parent is given, and the PRODUCER type is what lets the null result type
    // pass the constructor checks. A null token would make that constructor throw
    // IllegalArgumentException.
    TaskDescription taskDescription = new TaskDescription(taskGraph, TaskType.PRODUCER, tracing, null, null);
    return new GraphProducer(factory, taskDescription);
  }
}
