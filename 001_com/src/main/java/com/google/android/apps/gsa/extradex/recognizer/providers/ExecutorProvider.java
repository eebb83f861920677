package com.google.android.apps.gsa.extradex.recognizer.providers;

import java.util.concurrent.Executor;

/**
 * Re-reads the wrapped instance on every get(), and the value must be an Executor or the cast
 * fails.
 */
public final class ExecutorProvider
  implements a.a.d_2
{
  private final d.a.a_2 executorInstance;

  @Override
  public final Object get()
  {
    return (Executor)a.a.k_2.b((Executor)executorInstance.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExecutorProvider(d.a.a_2 executorInstance)
  {
    this.executorInstance = executorInstance;
  }
}
