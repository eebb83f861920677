/*
 * Scheduled thread pool that hands every task to a ThreadPoolMonitor through decorateTask and
 * returns Guava listenable futures. In ScheduledThreadPoolExecutor, submit and execute schedule
 * with zero delay, so both plain and delayed tasks pass through decorateTask. submit and schedule
 * then cast the resulting futures to ListenableFuture or ListenableScheduledFuture. Those casts
 * hold only if the monitor's wrappers implement those types. Repeating schedules are refused, and
 * dump() delegates to the monitor.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.tasks.graph.OwnershipType;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

class TimerThreadExecutor extends ScheduledThreadPoolExecutor implements Dumpable, ListeningScheduledExecutorService {
    private final OwnershipType threadPolicy;
    private final ThreadPoolMonitor taskDecorator;

    TimerThreadExecutor(String name, Clock audioEventBus, int poolSize, ThreadFactory threadFactory, boolean allowIdleTimeout, boolean firstMonitorOption, boolean secondMonitorOption, OwnershipType ownershipType) {
        super(poolSize, threadFactory);
        this.threadPolicy = ownershipType;
        // Core and maximum size are both poolSize, so the pool never grows beyond it.
        setMaximumPoolSize(poolSize);
        // With allowIdleTimeout, even core threads exit after 300 idle seconds and are recreated
        // on the next task. Without it, threads stay alive.
        if (allowIdleTimeout) {
            setKeepAliveTime(300, TimeUnit.SECONDS);
            allowCoreThreadTimeOut(true);
        }
        // The monitor gets a PoolSizeSupplier over this executor and is built last, after the pool
        // settings above.
        this.taskDecorator = new ThreadPoolMonitor(name, poolSize, new PoolSizeSupplier(this), true, audioEventBus, firstMonitorOption, secondMonitorOption);
    }

    @Override // com.google.android.apps.gsa.shared.util.debug.dump.Dumpable
    public void dump(Dumper dumper) {
        this.taskDecorator.dump(dumper);
    }

    @Override
    public ListenableScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // Repeating tasks throw regardless of their arguments; only one-shot scheduling is
        // supported.
        throw new UnsupportedOperationException("scheduleAtFixedRate not supported");
    }

    @Override
    public ListenableScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException("scheduleWithFixedDelay not supported");
    }

    @Override
    public final ListenableFuture submit(Callable callable) {
        return (ListenableFuture) super.submit(callable);
    }

    @Override
    public final ListenableFuture submit(Runnable runnable) {
        return (ListenableFuture) super.submit(runnable);
    }

    @Override
    public final ListenableFuture submit(Runnable runnable, final Object result) {
        // Completes with the given result once the runnable has run.
        return Futures.transform((ListenableFuture) super.submit(runnable), new Function<Object, Object>() {
            // A failure or cancellation of the underlying future passes through the transform
            // unchanged; only success is mapped to result.
            @Override
            public Object apply(Object input) {
                return result;
            }
        });
    }

    @Override
    public final ListenableScheduledFuture schedule(Runnable runnable, long delay, TimeUnit unit) {
        // Same reliance: the decorated future is cast to ListenableScheduledFuture.
        return (ListenableScheduledFuture) super.schedule(runnable, delay, unit);
    }

    @Override
    public final ListenableScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        return (ListenableScheduledFuture) super.schedule(callable, delay, unit);
    }

    @Override // java.util.concurrent.ScheduledThreadPoolExecutor
    protected RunnableScheduledFuture decorateTask(Runnable runnable, RunnableScheduledFuture runnableScheduledFuture) {
        // The delay is read in nanoseconds from the executor's own future, and it is 0 for submit
        // and execute. The monitor gets the runnable, null and that delay, and the future it
        // returns replaces the executor's.
        return this.taskDecorator.wrapRunnable(runnable, null, runnableScheduledFuture.getDelay(TimeUnit.NANOSECONDS));
    }

    @Override // java.util.concurrent.ScheduledThreadPoolExecutor
    protected RunnableScheduledFuture decorateTask(Callable callable, RunnableScheduledFuture runnableScheduledFuture) {
        // Callables take the same route, without the null argument.
        return this.taskDecorator.wrapCallable(callable, runnableScheduledFuture.getDelay(TimeUnit.NANOSECONDS));
    }}
