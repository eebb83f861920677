package com.google.android.apps.gsa.tasks.producers;

import app.ServiceLocator.Provider;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

/**
 * A {@link Provider} of {@link TaskGraphMonitor}s.
 */
public final class MonitorFactory implements Provider {
  private final injection.api.Provider graphProvider;

  @Override
  public final Object get() {
    // Builds a new monitor on each call, and each one adds another shutdown runnable to the graph.
    // The provider must return a TaskGraph.
    return new TaskGraphMonitor((TaskGraph) this.graphProvider.get());
  }

  public MonitorFactory(injection.api.Provider graphProvider) {
    this.graphProvider = graphProvider;
  }

  public static Provider create(injection.api.Provider graphProvider) {
    return new MonitorFactory(graphProvider);
  }
}
