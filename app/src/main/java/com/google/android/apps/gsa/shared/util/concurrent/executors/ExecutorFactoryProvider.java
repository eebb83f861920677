/*
 * Adapts two injected providers into ExecutorFactory construction: each get() asks both providers
 * for a value and passes them in constructor order.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ExecutorFactory on every get(); nothing is cached here.
 */
public final class ExecutorFactoryProvider implements Factory {
  /**
   * Yields the Clock argument; get() casts its value, so any other type throws ClassCastException.
   */
  private final Provider settingsProvider;
  /**
   * Yields the DumpableRegistry passed as the second constructor argument.
   */
  private final Provider registryProvider;

  @Override
  public final Object get() {
    return new ExecutorFactory((Clock) settingsProvider.get(),
        (DumpableRegistry) registryProvider.get());
  }

  public ExecutorFactoryProvider(Provider settingsProvider,
      Provider registryProvider) {
    this.settingsProvider = settingsProvider;
    this.registryProvider = registryProvider;
  }
}
