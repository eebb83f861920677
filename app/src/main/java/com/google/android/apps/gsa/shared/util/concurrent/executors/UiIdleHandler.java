package com.google.android.apps.gsa.shared.util.concurrent.executors;

import android.os.MessageQueue;

/**
 * A {@link MessageQueue.IdleHandler} that schedules the runnable immediately when the
 * message queue is idle.
 */
class UiIdleHandler implements MessageQueue.IdleHandler {

  final UiThreadExecutor executor;
  private final Runnable task;

  public UiIdleHandler(UiThreadExecutor executor, Runnable task) {
    this.executor = executor;
    this.task = task;
  }

  @Override
  public boolean queueIdle() {
    // Drop this handler from the pending map, then run the task.
    executor.takeIdleHandler(task);
    executor.execute(task);
    // The task is posted rather than run inline. Returning false unregisters this handler after a
    // single call.
    return false;
  }
}
