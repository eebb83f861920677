/*
 * Dagger factory that casts its provider's value to Executor and rejects null with
 * NullPointerException; RecognizerComponent wraps it in DoubleCheck so every task shares one
 * executor.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import java.util.concurrent.Executor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExecutorProvider
  implements Factory
{
  private final Provider executorInstance;

  @Override
  public final Object get()
  {
    return Preconditions.checkNotNull((Executor)executorInstance.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExecutorProvider(Provider executorInstance)
  {
    this.executorInstance = executorInstance;
  }
}
