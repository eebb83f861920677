// Stand-in for Guava's com.google.common.util.concurrent.MoreExecutors.
package com.google.common.util.concurrent;

import com.google.common.base.Preconditions;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MoreExecutors {
    private MoreExecutors() {}

    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

    /** A view of delegate whose submitted and scheduled tasks come back as ListenableFutures. */
    public static ListeningScheduledExecutorService listeningDecorator(ScheduledExecutorService delegate) {
        return delegate instanceof ListeningScheduledExecutorService
                ? (ListeningScheduledExecutorService) delegate
                : new ScheduledListeningDecorator(delegate);
    }

    private static final class ScheduledListeningDecorator implements ListeningScheduledExecutorService {
        private final ScheduledExecutorService delegate;

        ScheduledListeningDecorator(ScheduledExecutorService delegate) {
            this.delegate = Preconditions.checkNotNull(delegate);
        }

        @Override
        public <T> ListenableFuture<T> submit(Callable<T> task) {
            ListenableFutureTask<T> future = ListenableFutureTask.create(task);
            delegate.execute(future);
            return future;
        }

        @Override
        public ListenableFuture<?> submit(Runnable task) {
            return submit(task, null);
        }

        @Override
        public <T> ListenableFuture<T> submit(Runnable task, T result) {
            ListenableFutureTask<T> future = ListenableFutureTask.create(task, result);
            delegate.execute(future);
            return future;
        }

        @Override
        public ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
            return schedule(Executors.callable(command, null), delay, unit);
        }

        @Override
        public <V> ListenableScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
            ListenableFutureTask<V> task = ListenableFutureTask.create(callable);
            return new Scheduled<V>(task, delegate.schedule(task, delay, unit));
        }

        @Override
        public ListenableScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
            SettableFuture<Void> outcome = SettableFuture.create();
            return new Scheduled<Void>(outcome,
                    delegate.scheduleAtFixedRate(failInto(outcome, command), initialDelay, period, unit));
        }

        @Override
        public ListenableScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
            SettableFuture<Void> outcome = SettableFuture.create();
            return new Scheduled<Void>(outcome,
                    delegate.scheduleWithFixedDelay(failInto(outcome, command), initialDelay, delay, unit));
        }

        /** A repeated run never completes its future; a run that throws fails it and ends the repeats. */
        private static Runnable failInto(final SettableFuture<Void> outcome, final Runnable command) {
            return new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } catch (RuntimeException | Error e) {
                        outcome.setException(e);
                        throw e;
                    }
                }
            };
        }

        @Override public void execute(Runnable command) { delegate.execute(command); }
        @Override public void shutdown() { delegate.shutdown(); }
        @Override public List<Runnable> shutdownNow() { return delegate.shutdownNow(); }
        @Override public boolean isShutdown() { return delegate.isShutdown(); }
        @Override public boolean isTerminated() { return delegate.isTerminated(); }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return delegate.awaitTermination(timeout, unit);
        }

        /**
         * Guava's decorator builds invokeAll and invokeAny from its own listenable tasks, which it
         * runs through execute; this stub hands both calls straight to the delegate, so the
         * returned futures are the delegate's own.
         */
        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
            return delegate.invokeAll(tasks);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
                throws InterruptedException {
            return delegate.invokeAll(tasks, timeout, unit);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
            return delegate.invokeAny(tasks);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return delegate.invokeAny(tasks, timeout, unit);
        }
    }

    /** A scheduled task: its result comes from the task, its delay from the pool's schedule. */
    private static final class Scheduled<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> implements ListenableScheduledFuture<V> {
        private final ScheduledFuture<?> schedule;

        Scheduled(ListenableFuture<V> task, ScheduledFuture<?> schedule) {
            super(task);
            this.schedule = schedule;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            boolean cancelled = super.cancel(mayInterruptIfRunning);
            if (cancelled) schedule.cancel(mayInterruptIfRunning);
            return cancelled;
        }

        @Override public long getDelay(TimeUnit unit) { return schedule.getDelay(unit); }
        @Override public int compareTo(Delayed other) { return schedule.compareTo(other); }
    }
}
