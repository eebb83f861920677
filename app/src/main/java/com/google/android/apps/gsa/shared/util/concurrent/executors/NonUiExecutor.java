/*
 * Adapts an executor for non-UI work so each runnable it runs carries a NonUiTask: runnables that
 * already are one pass straight through, and others are wrapped with this executor as owner.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.concurrent.NonUiTask;

import java.util.concurrent.Executor;

/**
 * A package-level executor wrapper for non-UI background tasks.
 */
final class NonUiExecutor implements Executor {

  private final Executor delegate;
  final NonUiTask task;

  NonUiExecutor(Executor delegate, NonUiTask task) {
    this.delegate = delegate;
    this.task = task;
  }

  @Override
  public final void execute(Runnable runnable) {
    if (runnable instanceof NonUiTask)
      delegate.execute(runnable);
    else
      delegate.execute(new NonUiRunnableWrapper(this, runnable));
  }

}
