/*
 * Adapts an executor for UI-thread work so each runnable it runs is a UiTask: runnables that
 * already are one pass straight through, and others are wrapped in a UiRunnable.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.UiTask;

import java.util.concurrent.Executor;

final class UiExecutor implements Executor {

  private final Executor delegate;
  final UiTask task;

  UiExecutor(Executor delegate, UiTask task) {
    this.delegate = delegate;
    this.task = task;
  }

  @Override
  public final void execute(final Runnable runnable) {
    if (runnable instanceof UiTask)
      delegate.execute(runnable);
    else
      delegate.execute(new UiRunnable() {
        @Override public void run() {
          runnable.run();
        }
        // The wrapper reports the tagging task's name, not the runnable's.
        @Override public String toString() {
          return task.toString();
        }
      });
  }
  
}
