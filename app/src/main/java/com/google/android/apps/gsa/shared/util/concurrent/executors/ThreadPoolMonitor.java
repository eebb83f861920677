/*
 * Keeps per-pool records of tasks from the moment they are wrapped for submission until they
 * finish, for warnings in the log and debug dumps. wrapRunnable and wrapCallable create a record
 * and check the backlog; onTaskStarted and then onTaskFinished must follow for each record, moving
 * it from queued to running to the list of recent tasks. The counters and both collections are
 * shared across threads and guarded by mLock, while logging and dumping run outside the lock. dump
 * turns a snapshot of the records into a proto appended to the dumper's data.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.android.apps.gsa.shared.logger.context.TaskLogContext;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.e.a.aj;
import com.google.common.e.a.k_2;
import com.google.common.e.a.q;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * A registry which tracks everything run on thread pools, for use in production debugging.
 */
class ThreadPoolMonitor {

  /**
   * Tasks running longer than this, five minutes, are logged when warnOnLongTasks is set.
   */
  private static final long MIN_LONG_TASK_MS = 300000;

  private final Object mLock = new Object();
  private final String mName;
  private final int queueWarnLimit;
  private final int queueErrorLimit;
  private final int threadCount;
  private final Supplier poolSizeSupplier;
  private final boolean background;
  private final Clock clock;
  private final boolean warnOnLongTasks;
  private final boolean dumpOnWarn;
  /**
   * Holds every wrapped task that has not finished, both waiting and running, in insertion order;
   * a startTime of -1 marks one that has not started.
   */
  private final LinkedHashSet queuedTasks;
  private final Deque recentTasks;
  /**
   * Counts only waiting tasks with a zero timeout; delayed tasks enter queuedTasks but not this
   * count.
   */
  private int queuedCount = 0;
  private int runningCount = 0;
  private int peakCount = 0;
  private long lastWarnTime;
  private long lastDumpTime;

  ThreadPoolMonitor(String name, int threadCount, Supplier poolSizeSupplier,
      boolean background, Clock clock, boolean warnOnLongTasks,
      boolean relaxedLimits) {
    this.mName = Preconditions.checkNotNull(name);
    this.threadCount = threadCount;
    this.poolSizeSupplier = poolSizeSupplier;
    this.background = background;
    this.clock = clock;
    this.warnOnLongTasks = warnOnLongTasks;
    this.dumpOnWarn = false;
    this.queuedTasks = new LinkedHashSet();
    this.recentTasks = new ArrayDeque();
    int multiplier = relaxedLimits ? 5 : 1;
    // For example, threadCount 4 gives a warn limit of 13 and an error limit of 45, or 65 and 225
    // with relaxed limits.
    this.queueWarnLimit = (threadCount * 2 + 5) * multiplier;
    this.queueErrorLimit = (threadCount * 10 + 5) * multiplier;
  }

  public final void dump(Dumper dumper) {
    q proto = new q();
    proto.mq(mName);
    proto.hJt = background;
    proto.UN |= 0x10;
    proto.hJo = threadCount;
    proto.UN |= 4;
    int size = ((Integer) poolSizeSupplier.get()).intValue();
    proto.hJn = size;
    proto.UN |= 2;

    ImmutableList weakAdapter;
    ImmutableList recentList;
    // Only the copies are made under the lock; the task protos are built later from these
    // snapshots.
    synchronized (mLock) {
      proto.hJs = peakCount;
      proto.UN |= 8;
      weakAdapter = ImmutableList.copyOf(queuedTasks);
      recentList = ImmutableList.copyOf(recentTasks);
    }
    // wallClockOffset holds the current uptime, and currentTime holds wall time minus uptime,
    // which toProto adds to an uptime stamp to get a wall-clock time.
    long wallClockOffset = clock.uptimeMillis();
    long currentTime = clock.currentTimeMillis() - wallClockOffset;

    List pending = new ArrayList();
    List running = new ArrayList();
    Iterator iterator = weakAdapter.iterator();
    while (iterator.hasNext()) {
      TaskRecord record = (TaskRecord) iterator.next();
      if (record.startTime == -1L) {
        // At most 50 waiting tasks are dumped, while running tasks are all included.
        if (pending.size() < 50) {
          pending.add(toProto(record, currentTime, wallClockOffset));
        }
      } else {
        running.add(toProto(record, currentTime, wallClockOffset));
      }
    }
    proto.hJq =
        Iterables.toArray(pending, aj.class);
    proto.hJp =
        Iterables.toArray(running, aj.class);

    List recent = new ArrayList();
    Iterator recentIterator = recentList.iterator();
    while (recentIterator.hasNext()) {
      recent.add(toProto((TaskRecord) recentIterator.next(), currentTime, wallClockOffset));
    }
    proto.hJr =
        Iterables.toArray(recent, aj.class);
    k_2 dumpErrors = dumper.dumpData;
    dumpErrors.hIP = ArrayUtil.append(dumpErrors.hIP, proto);
  }

  private final void dumpToLog() {
    Dumper forSelf = Dumper.create(1);
    dump(forSelf);
    Logger2.logWarning("ThreadPoolDumper", forSelf.dumpToString());
  }

  /**
   * Wraps a runnable which was just about to be added to a thread pool, so
   * that we can keep track of its state.
   */
  public final TrackedFutureTask wrapRunnable(Runnable task, Object result,
      long timeoutNanos) {
    // The record is added before the check, so the task being submitted counts toward the backlog.
    TaskRecord trigger = createRecord(task, timeoutNanos);
    checkQueueLength();
    return new TrackedFutureTask(this, task, result, timeoutNanos, trigger);
  }

  /**
   * Wraps a callable which was just about to be added to a thread pool, so
   * that we can keep track of its state.
   */
  public final TrackedFutureTask wrapCallable(Callable task,
      long timeoutNanos) {
    TaskRecord trigger = createRecord(task, timeoutNanos);
    checkQueueLength();
    return new TrackedFutureTask(this, task, timeoutNanos,
        trigger);
  }

  /**
   * Called when a tracked task has finished executing.
   */
  final void onTaskFinished(TaskRecord trigger) {
    Preconditions.checkArgument(trigger != null);
    Preconditions.checkArgument(trigger.startTime != -1L);
    Preconditions.checkArgument(trigger.endTime == -1L);
    TaskLogContext.CURRENT.set(null);
    long endTime = clock.uptimeMillis();
    trigger.endTime = endTime;
    synchronized (mLock) {
      queuedTasks.remove(trigger);
      // Keeps at most 40 finished records, newest first, by dropping the oldest from the tail.
      while (recentTasks.size() >= 40) {
        recentTasks.removeLast();
      }
      recentTasks.addFirst(trigger);
      runningCount--;
    }
    long execTimeMs = endTime - trigger.startTime;
    // Measured on the uptime clock from start to end, so time spent waiting in the queue is not
    // included.
    if (warnOnLongTasks && execTimeMs > MIN_LONG_TASK_MS) {
      Logger2.logWarning("ThreadPoolDumper", "Task %s took %dms, which is over the %dms threshold",
          trigger.getName(), Long.valueOf(execTimeMs), Long.valueOf(MIN_LONG_TASK_MS));
    }
  }

  /**
   * Checks whether a queue length is over the warning limit, and if, so logs
   * a warning.
   */
  private final void checkQueueLength() {
    int backlog;
    synchronized (mLock) {
      // Early exit on the raw count, before paying for a scan of the records.
      if (queuedCount <= queueWarnLimit) {
        return;
      }

      backlog = queuedCount;
      Iterator iterator = queuedTasks.iterator();
      while (iterator.hasNext()) {
        TaskRecord trigger = (TaskRecord) iterator.next();
        // Cancelled tasks that never started still sit in the set, so they are taken off the
        // backlog.
        if (trigger.startTime == -1 && trigger.cancelled) {
          backlog--;
        }
      }
      if (backlog <= queueWarnLimit) {
        return;
      }

      long currentTime = clock.uptimeMillis();
      // At most one backlog warning per 5000 ms; lastDumpTime is set under the lock, so two
      // concurrent callers cannot both log.
      if (currentTime <= lastDumpTime + 5000) {
        return;
      }

      lastDumpTime = currentTime;
    }

    Logger2.log(backlog > queueErrorLimit ? 6 : 5,
        "ThreadPoolDumper",
        "Queue length for executor %s with %s threads is now %d. Perhaps some tasks are too long, or the pool is too small.",
        mName,
        threadCount,
        backlog);

    if (dumpOnWarn) {
      dumpToLog();
    }
  }

  /**
   * Creates a TaskRecord for a task we're about to execute.
   * @param task the task to run, for reference
   * @param timeoutNanos the task's deadline as a delay in nanos.
   */
  private final TaskRecord createRecord(Object task, long timeoutNanos) {
    // Truncates to whole milliseconds, so a timeout under 1 ms becomes 0 and the task is counted
    // as immediate.
    long timeoutMs = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
    TaskRecord trigger = new TaskRecord(task, timeoutMs, (TaskLogContext) TaskLogContext.CURRENT.get(),
        clock.uptimeMillis());
    synchronized (mLock) {
      queuedTasks.add(trigger);
      boolean immediate = trigger.timeout == 0;
      if (immediate) {
        queuedCount++;
        updatePeak();
      }
    }
    return trigger;
  }

  /**
   * Called when a tracked task has started execution.
   */
  final TaskRecord onTaskStarted(TaskRecord trigger) {
    long startTime = clock.uptimeMillis();
    trigger.startTime = startTime;
    long stallMs = 0;
    long warnDeadline = 0;

    synchronized (mLock) {
      // A task counts as late once it has waited its timeout plus 1000 ms. For example, enqueued
      // at uptime 10000 with timeout 0 and started at 12500, the deadline is 11000 and the
      // reported stall is 2500 ms, unless a warning was logged in the last 5000 ms.
      warnDeadline = trigger.enqueueTime + trigger.timeout + 1000;
      if (startTime > lastWarnTime + 5000 && startTime > warnDeadline) {
        lastWarnTime = startTime;
        stallMs = startTime - trigger.enqueueTime - trigger.timeout;
      }

      // Mirrors createRecord, which counted only zero-timeout tasks as queued.
      if (trigger.timeout == 0) {
        queuedCount--;
      }

      runningCount++;
      updatePeak();
    }

    if (stallMs > 0) {
      Logger2.logWarning("ThreadPoolDumper",
          "Task %s was queued for %dms before starting on executor %s", trigger.getName(),
          Long.valueOf(stallMs), mName);

      if (dumpOnWarn) {
        dumpToLog();
      }
    }

    return trigger;
  }

  private static aj toProto(TaskRecord trigger,
      long currentTime, long wallClockOffset) {
    aj taskProto = new aj();
    taskProto.mw(trigger.getName());
    taskProto.hMo = trigger.cancelled;
    taskProto.UN |= 0x80;
    // Turns the uptime stamp at enqueue into wall-clock time by adding the offset computed in
    // dump.
    taskProto.hMh = currentTime + trigger.enqueueTime;
    taskProto.UN |= 1;
    if (trigger.timeout != 0) {
      taskProto.hMi = trigger.timeout;
      taskProto.UN |= 2;
    }
    // A finished record reports its queue time and run time, a running one its run time so far,
    // and a waiting one only how long it has waited.
    if (trigger.endTime != -1) {
      taskProto.bB(trigger.startTime - trigger.enqueueTime);
      taskProto.bC(trigger.endTime - trigger.startTime);
    } else if (trigger.startTime != -1) {
      taskProto.bB(trigger.startTime - trigger.enqueueTime);
      taskProto.bC(wallClockOffset - trigger.startTime);
    } else {
      taskProto.bB(wallClockOffset - trigger.enqueueTime);
    }
    return taskProto;
  }

  /**
   * MUST be called inside synchronized block
   */
  private final void updatePeak() {
    // Delayed tasks add to the peak only once they start running.
    int jobs = queuedCount + runningCount;
    if (jobs > peakCount) {
      peakCount = jobs;
    }
  }
}
