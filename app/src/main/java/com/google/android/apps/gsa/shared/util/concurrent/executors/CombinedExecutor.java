/*
 * Routes each task to one of four delegate executors, chosen from the task's own priority and
 * resource permissions, and delays scheduled tasks through a separate scheduler. priorityOf turns
 * a task into an index into the executor array, and executorFor and pickExecutor use that index
 * for single tasks and for batches, so each submit, execute and invoke call lands on one delegate.
 * Scheduled work first goes to the scheduler as a TimedTask, which hands the real task to the
 * chosen delegate once the delay ends. Shutdown and termination calls go across all four
 * delegates, and periodic scheduling is rejected.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiTask;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An {@link ListeningScheduledExecutorService} that schedules{@link NonUiTask}s on a background and
 * foreground thread pool, depending on whether the task grants access to
 * resources with blocking calls.
 */
class CombinedExecutor implements ListeningScheduledExecutorService {
  /**
   * Executors, sorted in order of ascending priority.
   */
  private final ListeningExecutorService[] executors;
  /**
   * Only fires the delayed triggers; the scheduled task itself then runs on one of the executors.
   */
  private final ListeningScheduledExecutorService scheduler;
  private final ListeningScheduledExecutorService[] fallbackExecutors;

  public CombinedExecutor(ListeningExecutorService foreground, ListeningExecutorService foregroundBlocking,
      ListeningExecutorService background, ListeningExecutorService backgroundBlocking, ListeningScheduledExecutorService scheduler) {
    Preconditions.checkState(true);
    // The array position is the value priorityOf returns, so this order must match its mapping: 0
    // background, 1 background blocking, 2 foreground, 3 foreground blocking.
    this.executors = new ListeningExecutorService[] {
        background,
        backgroundBlocking,
        foreground,
        foregroundBlocking
    };
    this.fallbackExecutors = null;
    this.scheduler = scheduler;
  }

  @Override
  public void shutdown() {
    for (ListeningExecutorService executor : executors) {
      executor.shutdown();
    }
  }

  @Override
  public List<Runnable> shutdownNow() {
    List<Runnable> result = Lists.newArrayList();
    for (ListeningExecutorService executor : executors) {
      result.addAll(executor.shutdownNow());
    }
    return result;
  }

  @Override
  public boolean isShutdown() {
    // Reports shut down only when every delegate does, so one live delegate is enough to return
    // false.
    for (ListeningExecutorService executor : executors) {
      if (!executor.isShutdown()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean isTerminated() {
    for (ListeningExecutorService executor : executors) {
      if (!executor.isTerminated()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit)
      throws InterruptedException {
    boolean result = true;
    // Each delegate gets the full timeout in turn, so the call can wait up to four times the given
    // timeout.
    for (ListeningExecutorService executor : executors) {
      // Await every executor, even after one has failed to terminate.
      result = executor.awaitTermination(timeout, unit) && result;
    }
    return result;
  }

  @Override
  public final ListenableFuture submit(Callable callable) {
    return executorFor(callable).submit(callable);
  }

  @Override
  public final ListenableFuture submit(Runnable runnable, Object result) {
    return executorFor(runnable).submit(runnable, result);
  }

  @Override
  public final ListenableFuture submit(Runnable runnable) {
    return executorFor(runnable).submit(runnable);
  }

  @Override
  public List invokeAll(Collection tasks) throws InterruptedException {
    // The whole batch goes to a single delegate, so all its tasks must map to the same priority
    // index.
    return pickExecutor(tasks).invokeAll(tasks);
  }

  @Override
  public List invokeAll(Collection tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    return pickExecutor(tasks).invokeAll(tasks, timeout, unit);
  }

  @Override
  public Object invokeAny(Collection tasks)
      throws InterruptedException, ExecutionException {
    return pickExecutor(tasks).invokeAny(tasks);
  }

  @Override
  public Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
      throws ExecutionException, InterruptedException, TimeoutException {
    return pickExecutor(tasks).invokeAny(tasks, timeout, unit);
  }

  @Override
  public void execute(Runnable runnable) {
    executorFor(runnable).execute(runnable);
  }

  /**
   * A NonUiTask with priority 1 maps to the foreground pair and one with priority 2 to the
   * background pair; nonzero resource permissions pick the blocking member of the pair. For
   * example, priority 1 with permissions 0 gives 2. Any other priority throws, and an object that
   * is not a NonUiTask is logged and gets index 0.
   */
  public static int priorityOf(Object obj) {
    if (obj instanceof NonUiTask) {
      NonUiTask task = (NonUiTask) obj;
      int priority = task.getTaskPriority();
      boolean blocking = task.getResourcePermissions() != 0;
      switch (priority) {
        case 1:
          return blocking ? 3 : 2;
        case 2:
          return blocking ? 1 : 0;
        default:
          throw new IllegalArgumentException("Invalid task priority.");
      }
    }
    String valueOf = String.valueOf(obj);
    Logger2.logError("CombinedExecutor", new StringBuilder(String.valueOf(valueOf).length() + 31).append("Task must implement NonUiTask: ").append(valueOf).toString());
    Logger2.logWarning("CombinedExecutor", "Assigning task to default executor (background, non blocking)");
    return 0;
  }

  private final ListeningExecutorService pickExecutor(Collection tasks) {
    // All given tasks must map to the same executor.
    int index = -1;
    for (Object task : tasks) {
      int priority = priorityOf(task);
      // The first task sets the index, and each later task must match it, so a mixed batch is
      // refused before anything is submitted.
      if (index == -1) {
        index = priority;
      } else if (index != priority) {
        throw new IllegalArgumentException("Tasks cannot be mixed type");
      }
    }
    // No tasks given, just use default executor
    if (index == -1) {
      index = 0;
    }
    return executors[index];
  }

  private final ListeningExecutorService executorFor(Object task) {
    int index = priorityOf(task);
    return executors[index];
  }

  /**
   * Creates a timed trigger on the given executor.
   */
  @Override
  public final ListenableScheduledFuture schedule(Runnable runnable, long delay, TimeUnit unit) {
    // The target executor is fixed now, at scheduling time; after the delay the scheduler only
    // runs the small trigger.
    ListeningExecutorService executor = executorFor(runnable);
    Callable trigger = new TimedTask(executor, runnable, null);
    // The scheduler's future completes once the trigger has submitted the task, and its value is
    // the delegate's future for that task.
    return new DelayedFutureWrapper(scheduler.schedule(trigger, delay, unit));
  }

  /**
   * Creates a timed trigger on the given executor.
   */
  @Override
  public final ListenableScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
    ListeningExecutorService executor = executorFor(callable);
    Callable trigger = new TimedTask(executor, callable);
    return new DelayedFutureWrapper(scheduler.schedule(trigger, delay, unit));
  }

  @Override
  public ListenableScheduledFuture scheduleAtFixedRate(Runnable command,
      long initialDelay, long period, TimeUnit unit) {
    // Only one-shot delays are routed; repeating schedules are refused.
    throw new UnsupportedOperationException("scheduleAtFixedRate not supported");
  }

  @Override
  public ListenableScheduledFuture scheduleWithFixedDelay(Runnable command,
      long initialDelay, long period, TimeUnit unit) {
    throw new UnsupportedOperationException("scheduleWithFixedDelay not supported");
  }
}
