package com.google.android.apps.gsa.shared.util.concurrent.executors;

import android.os.Process;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.util.debug.config.ThreadDebugInfo;
import com.google.android.apps.gsa.tasks.graph.OwnershipType;
import com.google.common.base.Preconditions;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A simple {@link ThreadFactory} which gives named threads to the rest of the universe to
 * be used with {@link java.util.concurrent.ThreadPoolExecutor}-style classes.
 *
 * <p>Each time the factory is invoked, {@link Thread} instances are created uniformly so they can
 * easily be identified for debugging purposes.
 */
public final class NamedThreadFactory implements ThreadFactory {
  /**
   * Counts threads currently inside run(), not threads created. A thread is counted only once it
   * starts running and stops counting when run() exits.
   */
  final AtomicInteger activeThreads = new AtomicInteger(0);
  final Thread.UncaughtExceptionHandler uncaughtHandler;
  final ThreadDebugInfo debugConfig;
  final int priority;

  private final String mName;
  /**
   * The counter is never reset, so name suffixes keep increasing after old threads die.
   */
  private final AtomicLong threadIdCounter = new AtomicLong(0);
  private final int maxThreads;
  private final OwnershipType taskListener;

  /**
   * @param name the name to prepend to the thread ID number
   * @param priority the priority of the thread (e.g. {@link android.os.Process#THREAD_PRIORITY_BACKGROUND})
   * @param uncaughtExceptionHandler notified of uncaught exceptions thrown during the operation
   */
  public NamedThreadFactory(String name, int priority,
                            Thread.UncaughtExceptionHandler uncaughtExceptionHandler,
                            ThreadDebugInfo debugConfig,
                            int maxThreads,
                            OwnershipType taskListener) {
    // Android priorities grow numerically as they get lower, from default (0) to lowest (19). This
    // range therefore excludes anything above default priority.
    Preconditions.checkArgument(priority >= Process.THREAD_PRIORITY_DEFAULT &&
            priority <= Process.THREAD_PRIORITY_LOWEST,
        "Invalid priority: %s", priority);
    Preconditions.checkArgument(maxThreads > 0);
    Preconditions.checkArgument(!TextUtils.isEmpty(name));
    this.mName = name;
    this.priority = priority;
    this.uncaughtHandler = uncaughtExceptionHandler;
    this.debugConfig = debugConfig;
    this.maxThreads = maxThreads;
    this.taskListener = taskListener;
  }

  /**
   * @param name the name to prepend to the thread ID number
   * @param priority the priority of the thread (e.g. {@link android.os.Process#THREAD_PRIORITY_BACKGROUND})
   */
  public NamedThreadFactory(String name, int priority, int maxThreads, OwnershipType taskListener) {
    this(name, priority, null, DebugLevels.DEFAULT, maxThreads, taskListener);
  }

  @Override
  public final Thread newThread(final Runnable runnable) {
    // Threads that are created but not yet running are not counted. When null is returned,
    // ThreadPoolExecutor fails to add a worker for the task.
    if (activeThreads.get() > maxThreads) {
      Logger2.e("GsaThreadFactory",
          "Not creating another thread for %s because there are already %d", mName, maxThreads);
      return null;
    }
    // For example, name "bg" yields "bg-0", "bg-1", and so on.
    String threadName = mName + "-" + threadIdCounter.getAndIncrement();
    return new Thread(runnable, threadName) {
      @Override
      public void run() {
        // The handler is installed on the new thread before any task code runs.
        if (uncaughtHandler != null) {
          setUncaughtExceptionHandler(uncaughtHandler);
        }
        activeThreads.incrementAndGet();
        try {
          // Process.setThreadPriority without a thread id affects the calling thread. That is why
          // this call must run here on the new thread and not in newThread, which runs on the
          // caller's thread.
          Process.setThreadPriority(NamedThreadFactory.this.priority);

          ThreadDebugInfo debugInfo = NamedThreadFactory.this.debugConfig;

          DatabaseUtil.onThreadStart();

          super.run();
        } finally {
          // Done in finally so the count drops even when the task throws.
          activeThreads.decrementAndGet();
        }
      }
    };
  }
}
