/*
 * Dagger factory that builds a new TaskGraphMonitor on every get, around whatever graph the
 * provider returns. Each monitor registers its close hook on that graph as it is built.
 */
package com.google.android.apps.gsa.tasks.producers;

import dagger.internal.Factory;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

/**
 * A {@link Factory} of {@link TaskGraphMonitor}s.
 */
public final class MonitorFactory implements Factory {
  private final javax.inject.Provider graphProvider;

  @Override
  public final Object get() {
    return new TaskGraphMonitor((TaskGraph) this.graphProvider.get());
  }

  public MonitorFactory(javax.inject.Provider graphProvider) {
    this.graphProvider = graphProvider;
  }

  public static Factory create(javax.inject.Provider graphProvider) {
    return new MonitorFactory(graphProvider);
  }
}
