/*
 * On each get, wraps the module from elementProvider in a new one-element immutable set, so the
 * set-valued binding holds exactly that GraphProducerModule.
 */
package com.google.android.apps.gsa.tasks.producers;

import dagger.internal.Factory;

import java.util.Collections;

/**
 * A {@link Factory} of a singleton set holding a {@link GraphProducerModule}.
 */
public final class SingletonSetFactory implements Factory {
  private final javax.inject.Provider elementProvider;

  @Override
  public final Object get() {
    // The cast throws ClassCastException if the provider yields anything else.
    return Collections.singleton((GraphProducerModule) this.elementProvider.get());
  }

  public SingletonSetFactory(javax.inject.Provider elementProvider) {
    this.elementProvider = elementProvider;
  }

  public static Factory create(javax.inject.Provider elementProvider) {
    return new SingletonSetFactory(elementProvider);
  }
}
