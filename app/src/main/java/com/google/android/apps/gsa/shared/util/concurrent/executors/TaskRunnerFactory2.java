/*
 * Dagger factory that returns the provider's DestroyableTaskRunner, throwing NullPointerException
 * with the message below if it is null.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskRunnerFactory2 implements Factory {
  private final Provider provider;

  @Override
  public final Object get() {
    // The cast throws ClassCastException for any other type.
    return Preconditions.checkNotNull((DestroyableTaskRunner) provider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public TaskRunnerFactory2(Provider provider) {
    this.provider = provider;
  }

  public static Factory create(Provider provider) {
    return new TaskRunnerFactory2(provider);
  }
}
