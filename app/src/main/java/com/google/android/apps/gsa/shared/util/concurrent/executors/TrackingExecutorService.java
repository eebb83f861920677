/*
 * Runs tasks on a ThreadPoolExecutor, with every task wrapped by a ThreadPoolMonitor. execute()
 * wraps plain Runnables, and submit() builds tasks through newTaskFor using the monitor's wrap
 * methods; both end at the delegate Executor. Lifecycle calls go to a separate ExecutorService
 * reference, which differs from the delegate in the cached variant, where a CompletionTracker sits
 * in front of the pool. dump() forwards to the monitor. Instances come only from the static
 * factories, because the constructor is private.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.debug.config.ThreadDebugInfo;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.tasks.graph.OwnershipType;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Allows instrumented version of ExecutorServices to be used more easily.
 */
class TrackingExecutorService extends AbstractExecutorService implements Dumpable, ListeningExecutorService {
  /**
   * Receives every task: either the pool itself or a CompletionTracker around it.
   */
  private final Executor delegate;
  /**
   * Used only for shutdown, termination and status queries.
   */
  private final ExecutorService executorService;
  private final ThreadPoolMonitor scheduler;
  private final OwnershipType taskListener;

  /**
   * An empty or null name, a null clock or debug config, or numThreads of 0 or less throws before
   * anything is built.
   */
  static TrackingExecutorService createWithDefaults(
      String name, Clock settings, int numThreads, boolean allowCoreThreadTimeout,
      boolean measureExecTime, int threadPriority, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, ThreadDebugInfo debugConfig,
      OwnershipType taskListener) {
    Preconditions.checkArgument(!TextUtils.isEmpty(name));
    Preconditions.checkNotNull(settings);
    Preconditions.checkArgument(numThreads > 0);
    Preconditions.checkNotNull(debugConfig);
    return createConfigured(name, settings, numThreads, allowCoreThreadTimeout, measureExecTime,
            threadPriority, uncaughtExceptionHandler, debugConfig, true, taskListener);
  }

  static TrackingExecutorService createConfigured(String name, Clock settings, int numThreads, boolean allowCoreThreadTimeout,
      boolean measureExecTime, int threadPriority, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, ThreadDebugInfo debugConfig, boolean trackCompletions,
      OwnershipType taskListener) {
    // The factory's thread cap equals the pool size.
    NamedThreadFactory threadFactory = new NamedThreadFactory(
        name, threadPriority, uncaughtExceptionHandler, debugConfig, numThreads, taskListener);
    // Core and max size are equal, so the pool never grows past numThreads; extra tasks wait in
    // the unbounded queue instead of being rejected. The 300-second keep-alive applies only once
    // core timeout is enabled.
    ThreadPoolExecutor executor =
        new ThreadPoolExecutor(numThreads, numThreads,
            300, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            threadFactory);

    // Allow temporary threads to time out.
    if (allowCoreThreadTimeout) {
      executor.allowCoreThreadTimeOut(true);
    }

    ThreadPoolMonitor scheduler = new ThreadPoolMonitor(
        name, numThreads, new PoolSizeSupplier(executor),
        false, settings, trackCompletions, measureExecTime);

    // The pool acts as both delegate and lifecycle service.
    return new TrackingExecutorService(executor, executor, scheduler, taskListener);
  }

  static TrackingExecutorService createCached(
      String name, Clock settings, int trackBufferSize, boolean measureExecTime,
      int threadPriority, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, ThreadDebugInfo debugConfig, OwnershipType taskListener) {
    Preconditions.checkArgument(!TextUtils.isEmpty(name));
    Preconditions.checkNotNull(settings);
    Preconditions.checkNotNull(debugConfig);

    // Allow an effectively unlimited number of threads.
    NamedThreadFactory threadFactory = new NamedThreadFactory(
        name, threadPriority, uncaughtExceptionHandler, debugConfig, Integer.MAX_VALUE, taskListener);
    // Zero core threads with a SynchronousQueue: each task goes straight to an idle thread or to a
    // new one, and idle threads end after 300 seconds.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(
        0, Integer.MAX_VALUE, 300, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory);

    // Tasks pass through the CompletionTracker, while shutdown and status calls still go directly
    // to the pool.
    CompletionTracker delegate = new CompletionTracker(executor, trackBufferSize);
    // trackCompletions is false here, and trackBufferSize takes the place of the thread count.
    ThreadPoolMonitor scheduler = new ThreadPoolMonitor(
        name, trackBufferSize, new PoolSizeSupplier(executor), false,
        settings, false, measureExecTime);
    return new TrackingExecutorService(delegate, executor, scheduler, taskListener);
  }

  private TrackingExecutorService(Executor delegate, ExecutorService executorService,
      ThreadPoolMonitor scheduler, OwnershipType taskListener) {
    this.delegate = delegate;
    this.executorService = executorService;
    this.scheduler = scheduler;
    this.taskListener = taskListener;
  }

  @Override
  public void dump(Dumper dumper) {
    scheduler.dump(dumper);
  }

  @Override
  public void execute(Runnable command) {
    // AbstractExecutorService.submit calls execute with the TrackedFutureTask built by newTaskFor,
    // so such tasks pass through unchanged instead of being wrapped a second time.
    Runnable wrapped = command instanceof TrackedFutureTask ? command :
        scheduler.wrapRunnable(command, null, 0);
    delegate.execute(wrapped);
  }

  // Submitted tasks are created by newTaskFor as TrackedFutureTasks, which are ListenableFutures.
  @Override
  public final ListenableFuture submit(Callable command) {
    return (ListenableFuture) super.submit(command);
  }

  @Override
  public final ListenableFuture submit(Runnable command) {
    return (ListenableFuture) super.submit(command);
  }

  @Override
  public final ListenableFuture submit(Runnable command, Object result) {
    return (ListenableFuture) super.submit(command, result);
  }

  @Override
  public void shutdown() {
    executorService.shutdown();
  }

  @Override
  public List shutdownNow() {
    return executorService.shutdownNow();
  }

  @Override
  public boolean isShutdown() {
    return executorService.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return executorService.isTerminated();
  }

  @Override
  public boolean awaitTermination(long l, TimeUnit timeUnit) {
    // The override declares no checked exception, so an InterruptedException is rethrown as is
    // rather than wrapped.
    try {
      return executorService.awaitTermination(l, timeUnit);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected RunnableFuture newTaskFor(Runnable runnable, Object value) {
    // A delay of 0 makes the task due immediately.
    return scheduler.wrapRunnable(runnable, value, 0);
  }

  @Override
  protected RunnableFuture newTaskFor(Callable callable) {
    return scheduler.wrapCallable(callable, 0);
  }

  // Rethrows the given throwable without wrapping it, even if it is checked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erasure turns the cast to T into a no-op at run time, so the original throwable is thrown
    // unchanged; the return type only lets callers write throw rethrow(t).
    throw (T) thrown;
  }
}
