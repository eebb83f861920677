package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.android.apps.gsa.shared.logger.context.TaskLogContext;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Longs;
import com.google.common.util.concurrent.ExecutionList;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Specialized FutureTask that notifies an interested party when it starts and stops executing.
 *
 * Because TrackedFutureTask is used by TrackingExecutorService, it handles logging for all
 * Futures scheduled through that class. This includes logging the stack trace of any
 * RuntimeExceptions and Errors which may occur, even if the future is never gotten.
 */
class TrackedFutureTask extends FutureTask implements ListenableScheduledFuture, RunnableScheduledFuture {
  final ThreadPoolMonitor scheduler;
  final TaskRecord record;
  final Object task;

  private final ExecutionList listenerList = new ExecutionList();

  // Support for ordered delayed tasks.
  private final long sequenceNumber;
  /**
   * Shared by all tasks, so among equal trigger times the task created first sorts first.
   */
  private static final AtomicLong sequenceCounter = new AtomicLong(0);
  private final long triggerTime;

  @Override
  public int compareTo(Object other) {
    if (other instanceof TrackedFutureTask) {
      TrackedFutureTask that = (TrackedFutureTask) other;
      // Comparing the difference rather than the raw values keeps ordering correct if
      // System.nanoTime wraps around.
      long diff = this.triggerTime - that.triggerTime;
      if (diff < 0) {
        return -1;
      } else if (diff > 0) {
        return 1;
      } else if (this.sequenceNumber < that.sequenceNumber) {
        return -1;
      } else {
        return 1;
      }
    }

    // Otherwise compare by remaining delay.
    return Longs.compare(getDelay(TimeUnit.NANOSECONDS),
        ((Delayed) other).getDelay(TimeUnit.NANOSECONDS));
  }

  @Override
  public void addListener(Runnable runnable, Executor exec) {
    // Listeners run when done() executes the list. Listeners added after that run immediately.
    listenerList.add(runnable, exec);
  }

  TrackedFutureTask(ThreadPoolMonitor scheduler, Runnable task, Object result,
      long delayMs, TaskRecord record) {
    super(task, result);
    this.scheduler = scheduler;
    this.task = task;
    this.record = record;
    this.triggerTime = System.nanoTime() + delayMs;
    this.sequenceNumber = sequenceCounter.getAndIncrement();
  }

  TrackedFutureTask(ThreadPoolMonitor scheduler, Callable task,
      long delayMs, TaskRecord record) {
    super(task);
    this.scheduler = scheduler;
    this.task = task;
    this.record = record;
    this.triggerTime = System.nanoTime() + delayMs;
    this.sequenceNumber = sequenceCounter.getAndIncrement();
  }

  @Override
  public void run() {
    // A null scheduler means an untracked task: no record checks, no start or finish callbacks,
    // and no log context.
    if (scheduler != null) {
      Preconditions.checkArgument(record != null);
      // The record must not have started yet (-1).
      Preconditions.checkArgument(record.startTime == -1);
      scheduler.onTaskStarted(record);

      // Set the logging context on the thread.
      TaskLogContext.CURRENT.set(record.logContext);
    }

    try {
      super.run();
    } finally {
      // Finish is reported in finally so every onTaskStarted call is matched, even if run throws.
      if (scheduler != null) {
        scheduler.onTaskFinished(record);
      }
    }
  }

  @Override
  protected void done() {
    // done() also runs after cancel(), on the cancelling thread, which is why the record is marked
    // cancelled here.
    if (this.record != null && isCancelled()) {
      this.record.cancelled = true;
    }

    try {
      // Get the result to surface any exception thrown by the task.
      Uninterruptibles.getUninterruptibly(this);
    } catch (CancellationException e) {
      // No need to log CancellationException stack traces.
    } catch (ExecutionException e) {
      // The cause is the task's own throwable; checked causes are ignored by logUncaught.
      logUncaught(e.getCause());
    } catch (RuntimeException | Error e) {
      logUncaught(e);
    }

    // Run the listeners added to this future.
    listenerList.execute();
  }

  /**
   * Checked exceptions are left to whoever calls get(). Unchecked ones are logged and then
   * forwarded, wrapped with the task description, to the current thread's handler, such as one
   * installed by NamedThreadFactory.
   */
  private final void logUncaught(Throwable e) {
    // Errors and RuntimeExceptions are unchecked so we do the logging ourselves.
    if (e instanceof RuntimeException || e instanceof Error) {
      String taskString = task.toString();
      Logger2.logException("TaskRunnerFutureTask", e, "Unchecked exception running task: %s", taskString);

      Thread current = Thread.currentThread();
      Thread.UncaughtExceptionHandler ueh = current.getUncaughtExceptionHandler();
      if (ueh != null) {
        ueh.uncaughtException(current,
            new RuntimeException("Unchecked exception running task: " + taskString, e));
      }
    }
  }

  // Delay-related methods are required by RunnableScheduledFuture.

  @Override
  public long getDelay(TimeUnit unit) {
    // Becomes negative once the trigger time has passed.
    return unit.convert(triggerTime - System.nanoTime(), TimeUnit.NANOSECONDS);
  }

  // Tasks never repeat.
  @Override
  public boolean isPeriodic() {
    return false;
  }

  @Override
  public String toString() {
    String taskString = String.valueOf(task);
    // 22 is the length of "TaskRunnerFutureTask[" plus "]", so the builder is presized exactly.
    return new StringBuilder(22 + String.valueOf(taskString).length())
            .append("TaskRunnerFutureTask[").append(taskString).append("]").toString();
  }
}
