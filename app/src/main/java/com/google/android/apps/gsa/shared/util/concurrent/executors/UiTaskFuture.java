package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.concurrent.Callable;

/**
 * Encapsulates a scheduled task on the UI thread.
 */
class UiTaskFuture extends TrackedFutureTask {

  final UiThreadExecutor executor;

  UiTaskFuture(UiThreadExecutor executor, Callable callable, long deadlineNanos) {
    // No monitor and no record are passed, so UI tasks are not tracked by ThreadPoolMonitor.
    super(null, callable, deadlineNanos, null);
    this.executor = executor;
  }

  UiTaskFuture(UiThreadExecutor executor, Runnable runnable, Object result, long deadlineNanos) {
    super(null, runnable, result, deadlineNanos, null);
    this.executor = executor;
  }

  @Override
  public boolean cancel(boolean interrupt) {
    if (interrupt) {
      Logger2.logWarning("TRUiThreadExecutor", "Cancelling with interrupts not supported on the UI thread: %s", this);
    }
    // The interrupt flag has no effect beyond the warning. The return value reflects whether
    // the future was moved to the cancelled state.
    boolean cancelled = super.cancel(false);
    if (cancelled) {
      executor.cancelTask(this);
    }
    return cancelled;
  }
}
