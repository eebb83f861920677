/*
 * Dagger factory that creates a fresh GraphProducerModule on each get. It pairs the provided
 * TaskGraph with the provided GraphListener, then runs the members injector on the new module. The
 * static create method simply calls the constructor.
 */
package com.google.android.apps.gsa.tasks.producers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

/**
 * A {@link Factory} of {@link GraphProducerModule}s.
 */
public final class MonitorProducerFactory implements Factory {
  private final MembersInjector module;
  private final javax.inject.Provider graphProvider;
  private final javax.inject.Provider listenerProvider;

  @Override
  public final Object get() {
    // injectMembers returns the instance it was given, so callers receive the module after
    // injection. Either cast throws ClassCastException if a provider yields another type.
    return MembersInjectors.injectMembers(this.module,
        new GraphProducerModule(((TaskGraph) this.graphProvider.get()), (GraphListener) this.listenerProvider.get()));
  }

  public MonitorProducerFactory(MembersInjector module, javax.inject.Provider graphProvider,
      javax.inject.Provider listenerProvider) {
    this.module = module;
    this.graphProvider = graphProvider;
    this.listenerProvider = listenerProvider;
  }

  public static Factory create(MembersInjector module, javax.inject.Provider graphProvider,
      javax.inject.Provider listenerProvider) {
    return new MonitorProducerFactory(module, graphProvider, listenerProvider);
  }
}
