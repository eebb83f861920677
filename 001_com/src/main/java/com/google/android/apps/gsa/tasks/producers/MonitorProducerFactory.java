package com.google.android.apps.gsa.tasks.producers;

import app.ComponentScope;
import app.ServiceLocator.Factories;
import app.ServiceLocator.Provider;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

/**
 * A {@link Provider} of {@link GraphProducerModule}s.
 */
public final class MonitorProducerFactory implements Provider {
  private final ComponentScope module;
  private final injection.api.Provider graphProvider;
  private final injection.api.Provider listenerProvider;

  @Override
  public final Object get() {
    // Each call builds a new module from fresh provider values. The graph provider must supply a
    // TaskGraph, and the listener provider a GraphListener.
    return (GraphProducerModule) Factories.provide(this.module,
        new GraphProducerModule(((TaskGraph) this.graphProvider.get()), (GraphListener) this.listenerProvider.get()));
  }

  public MonitorProducerFactory(ComponentScope module, injection.api.Provider graphProvider,
      injection.api.Provider listenerProvider) {
    this.module = module;
    this.graphProvider = graphProvider;
    this.listenerProvider = listenerProvider;
  }

  public static Provider create(ComponentScope module, injection.api.Provider graphProvider,
      injection.api.Provider listenerProvider) {
    return new MonitorProducerFactory(module, graphProvider, listenerProvider);
  }
}
