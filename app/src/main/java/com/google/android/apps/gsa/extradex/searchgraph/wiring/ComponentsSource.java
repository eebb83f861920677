package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** The executor that every task of the search graph runs on: the module's own. */
final class ComponentsSource implements Factory {
  private final Provider executorFactory;

  ComponentsSource(Provider executorFactory) {
    this.executorFactory = executorFactory;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull((Executor) this.executorFactory.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
