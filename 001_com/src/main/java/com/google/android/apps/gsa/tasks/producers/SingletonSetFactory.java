package com.google.android.apps.gsa.tasks.producers;

import app.ServiceLocator.Provider;

import java.util.Collections;

/**
 * A {@link Provider} of a singleton set holding a {@link GraphProducerModule}.
 */
public final class SingletonSetFactory implements Provider {
  private final injection.api.Provider elementProvider;

  @Override
  public final Object get() {
    // Builds a new one-element immutable set on each call. The element must be a
    // GraphProducerModule.
    return Collections.singleton((GraphProducerModule) this.elementProvider.get());
  }

  public SingletonSetFactory(injection.api.Provider elementProvider) {
    this.elementProvider = elementProvider;
  }

  public static Provider create(injection.api.Provider elementProvider) {
    return new SingletonSetFactory(elementProvider);
  }
}
