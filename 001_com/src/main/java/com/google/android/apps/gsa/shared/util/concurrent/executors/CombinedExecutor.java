package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiTask;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.at;
import com.google.common.util.concurrent.au;
import com.google.common.util.concurrent.av;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An {@link av} that schedules{@link NonUiTask}s on a background and
 * foreground thread pool, depending on whether the task grants access to
 * resources with blocking calls.
 */
class CombinedExecutor implements av {
  /**
   * Executors, sorted in order of ascending priority.
   */
  private final au[] executors;
  private final av scheduler;
  private final av[] fallbackExecutors;

  public CombinedExecutor(au foreground, au foregroundBlocking,
      au background, au backgroundBlocking, av scheduler) {
    Preconditions.gd(true);
    // Order is load-bearing: priorityOf returns 0 to 3 and it is used directly as the index here.
    // 0 is background, 1 is background blocking, 2 is foreground and 3 is foreground blocking.
    this.executors = new au[] {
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
    for (au executor : executors) {
      executor.shutdown();
    }
  }

  @Override
  public List<Runnable> shutdownNow() {
    List<Runnable> result = Lists.newArrayList();
    for (au executor : executors) {
      // Collects the unstarted tasks from all four executors into one list.
      result.addAll(executor.shutdownNow());
    }
    return result;
  }

  @Override
  public boolean isShutdown() {
    // Reports shut down only once every one of the four executors is.
    for (au executor : executors) {
      if (!executor.isShutdown()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean isTerminated() {
    for (au executor : executors) {
      if (!executor.isTerminated()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Each executor gets the full timeout in turn, so the total wait can reach four times the
   * timeout. The result is true only if all of them terminated.
   */
  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit)
      throws InterruptedException {
    boolean result = true;
    for (au executor : executors) {
      // Await every executor, even after one has failed to terminate.
      result = executor.awaitTermination(timeout, unit) && result;
    }
    return result;
  }

  @Override
  public final ListenableFuture b(Callable callable) {
    return executorFor(callable).b(callable);
  }

  @Override
  public final ListenableFuture a(Runnable runnable, Object result) {
    return executorFor(runnable).a(runnable, result);
  }

  @Override
  public final ListenableFuture d(Runnable runnable) {
    return executorFor(runnable).d(runnable);
  }

  @Override
  public List invokeAll(Collection tasks) throws InterruptedException {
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
   * Priority 1 maps to the foreground slots (2 or 3) and priority 2 to the background slots (0 or
   * 1). Any non-zero resource permission picks the blocking variant. Any other priority throws.
   * Anything that is not a NonUiTask, null included, is logged and sent to slot 0.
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

  /**
   * A task that is not a NonUiTask maps to slot 0, so it can be mixed with background non-blocking
   * tasks without the mixed-type error.
   */
  private final au pickExecutor(Collection tasks) {
    // All given tasks must map to the same executor.
    int index = -1;
    for (Object task : tasks) {
      int priority = priorityOf(task);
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

  private final au executorFor(Object task) {
    int index = priorityOf(task);
    return executors[index];
  }

  /**
   * Creates a timed trigger on the given executor.
   */
  @Override
  public final at a(Runnable runnable, long delay, TimeUnit unit) {
    // The executor is picked now, from the task. The scheduler only fires the trigger after the
    // delay, and the trigger then hands the task to that executor.
    au executor = executorFor(runnable);
    Callable trigger = new TimedTask(executor, runnable, null);
    return new DelayedFutureWrapper(scheduler.a(trigger, delay, unit));
  }

  /**
   * Creates a timed trigger on the given executor.
   */
  @Override
  public final at a(Callable callable, long delay, TimeUnit unit) {
    au executor = executorFor(callable);
    Callable trigger = new TimedTask(executor, callable);
    return new DelayedFutureWrapper(scheduler.a(trigger, delay, unit));
  }

  @Override
  public ScheduledFuture schedule(Runnable command, long delay,
      TimeUnit unit) {
    // Both schedule overloads route through the same executor selection and delayed trigger.
    return a(command, delay, unit);
  }

  @Override
  public ScheduledFuture schedule(Callable callable, long delay,
      TimeUnit unit) {
    return a(callable, delay, unit);
  }

  @Override
  public ScheduledFuture scheduleAtFixedRate(Runnable command,
      long initialDelay, long period, TimeUnit unit) {
    // Periodic scheduling is not offered. Both fixed-rate and fixed-delay always throw.
    throw new UnsupportedOperationException("scheduleAtFixedRate not supported");
  }

  @Override
  public ScheduledFuture scheduleWithFixedDelay(Runnable command,
      long initialDelay, long period, TimeUnit unit) {
    throw new UnsupportedOperationException("scheduleWithFixedDelay not supported");
  }

  @Override
  public Future submit(Runnable task) {
    // The submit overloads choose their executor by task priority, just like execute.
    return d(task);
  }

  @Override
  public Future submit(Runnable command, Object result) {
    return a(command, result);
  }

  @Override
  public Future submit(Callable callable) {
    return b(callable);
  }
}
