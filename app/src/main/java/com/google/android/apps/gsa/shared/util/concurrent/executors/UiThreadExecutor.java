package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import android.os.Handler;
import android.os.MessageQueue;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.UiHandlers;
import com.google.android.apps.gsa.shared.util.concurrent.UiTask;
import com.google.android.apps.gsa.shared.util.concurrent.UiTaskExecutor;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Executes a {@link UiTask} on the UI thread.
 */
class UiThreadExecutor implements UiTaskExecutor {

  /** The {@code MessageQueue} for the main {@code Looper}. */
  private final MessageQueue messageQueue;
  private final Handler mHandler;
  private final List pendingTasks;
  private final Map idleHandlers;

  public UiThreadExecutor(MessageQueue queue) {
    this.mHandler = UiHandlers.getHandler();
    messageQueue = Preconditions.checkNotNull(queue);
    pendingTasks = new ArrayList(10);
    idleHandlers = new HashMap();
  }

  @Override
  public void execute(Runnable runnable) {
    // checkUiTask only logs, so a non-UiTask is still posted.
    checkUiTask(runnable);
    mHandler.post(runnable);
  }

    @Override
  public final void executeDelayed(Runnable runnable, long delay) {
    checkUiTask(runnable);
    mHandler.postDelayed(runnable, delay);
  }

  @Override
  public final void executeOnIdle(Runnable runnable) {
    checkUiTask(runnable);
    UiIdleHandler uiIdleHandler = new UiIdleHandler(this, runnable);
    // The put and the registration happen under one lock. A handler that fires ListenableScheduledFuture once blocks in
    // takeIdleHandler until its map entry exists. The map is keyed by runnable: scheduling the
    // same runnable twice keeps only the later handler in the map.
    synchronized (idleHandlers) {
      idleHandlers.put(runnable, uiIdleHandler);
      messageQueue.addIdleHandler(uiIdleHandler);
    }
  }

  @Override
  public final void cancelTask(Runnable runnable) {
    mHandler.removeCallbacks(runnable);
    // Removes any posted or delayed run and any pending idle registration. Once the idle handler
    // has fired, takeIdleHandler yields null.
    messageQueue.removeIdleHandler(takeIdleHandler(runnable));
  }

  @Override
  public final ListenableFuture submit(Callable callable) {
    checkUiTask(callable);

    // Schedule the task
    UiTaskFuture future = new UiTaskFuture(this, callable, 0);
    execute(future);

    // Return the future. Users can only cancel or read results.
    return future;
  }

  @Override
  public final ListenableFuture submit(Runnable runnable) {
    checkUiTask(runnable);

    // Schedule the task
    UiTaskFuture future = new UiTaskFuture(this, runnable, null, 0);
    execute(future);

    // Return the future. Users can only cancel or read results.
    return future;
  }

  @Override
  public final ListenableScheduledFuture schedule(Runnable runnable,
      long delay, TimeUnit unit) {
    checkUiTask(runnable);

    // Schedule the task
    long delayMillis = unit.toMillis(delay);
    long deadlineNanos =
        TimeUnit.NANOSECONDS.convert(delayMillis, TimeUnit.MILLISECONDS);
    UiTaskFuture future =
        new UiTaskFuture(this, runnable, null, deadlineNanos);
    executeDelayed(future, delayMillis);

    // Return the future. Users can only cancel or read results.
    return future;
  }

  @Override
  public final ListenableScheduledFuture schedule(Callable callable, long delay,
      TimeUnit unit) {
    checkUiTask(callable);

    // Schedule the task
    long delayMillis = unit.toMillis(delay);
    long deadlineNanos =
        TimeUnit.NANOSECONDS.convert(delayMillis, TimeUnit.MILLISECONDS);
    UiTaskFuture future = new UiTaskFuture(this, callable, deadlineNanos);
    executeDelayed(future, delayMillis);

    // Return the future. Users can only cancel or read results.
    return future;
  }

  /**
   * Remove the given idle handler from the map of pending idle handlers.
   *
   * @return The {@link MessageQueue.IdleHandler} if the {@link Runnable} has not yet been
   *         scheduled, or null if the {@link Runnable} is scheduled and no
   *         longer cancellable.
   */
  final MessageQueue.IdleHandler takeIdleHandler(Runnable key) {
    synchronized (idleHandlers) {
      if (idleHandlers.containsKey(key)) {
        return (MessageQueue.IdleHandler) idleHandlers.remove(key);
      }
      return null;
    }
  }

  /**
   * Check that the given task is a {@link UiTask}.
   */
  private static void checkUiTask(Object task) {
    // Unwraps a UiTaskFuture so the check looks ListenableScheduledFuture the caller's task. b and d pass the future to
    // execute, which checks the wrapped task again.
    if (task instanceof UiTaskFuture) {
      task = ((UiTaskFuture) task).task;
    }
    if (!(task instanceof UiTask)) {
      Logger2.logError("TRUiThreadExecutor", "Task does not implement UiTask: %s", task);
    }
  }
}
