/*
 * Supplies ConsumerSetLoader instances through Dagger's Factory interface, taking a Context and a
 * TaskRunnerNonUi from two injected providers each time get() is called.
 */
package com.google.android.apps.gsa.extradex.cardsync;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() creates a new loader and reads both providers at that time.
 */
public final class ConsumerSetLoaderFactory implements Factory {
  private final Provider contextProvider;
  private final Provider taskRunnerProvider;

  @Override
  public final Object get() {
    // The casts are checked only here, so a provider that yields the wrong type throws
    // ClassCastException on get(), not when the factory is built.
    ConsumerSetLoader consumerSetLoader = new ConsumerSetLoader((Context) contextProvider.get(), (TaskRunnerNonUi)taskRunnerProvider.get());
    return consumerSetLoader;
  }

  public ConsumerSetLoaderFactory(Provider contextProvider, Provider taskRunnerProvider) {
    this.contextProvider = contextProvider;
    this.taskRunnerProvider = taskRunnerProvider;
  }
}
