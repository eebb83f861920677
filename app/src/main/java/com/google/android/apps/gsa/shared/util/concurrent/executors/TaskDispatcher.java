/*
 * Dispatches UI tasks to a UiScheduler and non-UI tasks to a listening scheduled executor,
 * returning Guava futures where the caller needs a result. Future callbacks and transforms run
 * through a UiExecutor or NonUiExecutor tagged with the callback or function, so the runnables
 * Guava submits for them carry that task's name and, off the UI thread, its priority and
 * permissions. A weakly held list of Dumpables, filled at construction and by each named executor,
 * is walked by dump after the UI task log status. The static factories differ in pools:
 * createWithExecutor combines four tracking pools with a given executor, and createDefault uses
 * one 15-thread scheduled pool.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.base.Preconditions;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.FutureTransforms;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiAsyncFunction;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiCallable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiFunction;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.ThreadUtil;
import com.google.android.apps.gsa.shared.util.concurrent.UiCallable;
import com.google.android.apps.gsa.shared.util.concurrent.UiFunction;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.UiScheduler;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.tasks.graph.Ownership;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskDispatcher implements TaskExecutor, Dumpable {
    public final ListeningScheduledExecutorService nonUiExecutor;
    private final UiScheduler uiExecutor;
    private final Clock sharedConfig;

    /**
     * Holds WeakReference entries, so registering a Dumpable does not keep it alive; every access
     * synchronizes on the list itself, and cleared entries are dropped only during registration.
     */
    private final List weakDumpables = Lists.newArrayList();

    /**
     * Stays null and is handed to each of the four pools createWithExecutor builds.
     */
    private static final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    /**
     * When false, dump writes a fixed placeholder in place of uiTaskLog.
     */
    private static boolean loggingEnabled = false;
    private static DebugPrinter uiTaskLog = new DebugPrinter();

    public TaskDispatcher(final Clock sharedConfig, final UiScheduler uiExecutor,
            final ListeningScheduledExecutorService nonUiExecutor, Dumpable... dumpables) {
        this.sharedConfig = sharedConfig;
        this.uiExecutor = uiExecutor;
        this.nonUiExecutor = nonUiExecutor;

        registerDumpables(dumpables);
    }

    /**
     * Locks the TaskDispatcher class while building a fresh UI executor and four tracking pools.
     * Each pool is also passed as a Dumpable so dump lists it, and the CombinedExecutor joining
     * them with the given executor becomes the non-UI executor.
     */
    public static synchronized TaskDispatcher createWithExecutor(final Clock sharedConfig,
            final MessageQueue uiThreadMessageQueue, final ListeningScheduledExecutorService executor) {
        final UiThreadExecutor uiExecutor = new UiThreadExecutor(uiThreadMessageQueue);

        final TrackingExecutorService nonBlockingUserFacingPool = TrackingExecutorService.createWithDefaults(
                "User-Facing Non-Blocking", sharedConfig,
                5, false, false, 0, uncaughtExceptionHandler,
                DebugLevels.NON_BLOCKING, Ownership.NON_TASK_GRAPH_OWNED);
        final TrackingExecutorService cachedUserFacingPool = TrackingExecutorService.createCached(
                "User-Facing Blocking", sharedConfig,
                30, false, 0, uncaughtExceptionHandler,
                DebugLevels.BLOCKING, Ownership.NON_TASK_GRAPH_OWNED);
        final TrackingExecutorService nonBlockingBackgroundPool = TrackingExecutorService.createWithDefaults(
                "Background Non-Blocking", sharedConfig,
                2, true, false, 10, uncaughtExceptionHandler,
                DebugLevels.NON_BLOCKING, Ownership.NON_TASK_GRAPH_OWNED);
        final TrackingExecutorService cachedBackgroundPool = TrackingExecutorService.createCached(
                "Background Blocking", sharedConfig,
                30, false, 10, uncaughtExceptionHandler,
                DebugLevels.BLOCKING, Ownership.NON_TASK_GRAPH_OWNED);
        final CombinedExecutor nonUiExecutor = new CombinedExecutor(
                nonBlockingUserFacingPool, cachedUserFacingPool,
                nonBlockingBackgroundPool, cachedBackgroundPool, executor);

        return new TaskDispatcher(sharedConfig, uiExecutor, nonUiExecutor, nonBlockingUserFacingPool, cachedUserFacingPool,
                nonBlockingBackgroundPool, cachedBackgroundPool);
    }

    public static TaskDispatcher createDefault(final Clock sharedConfig, final MessageQueue uiThreadMessageQueue) {
        final UiThreadExecutor uiExecutor = new UiThreadExecutor(uiThreadMessageQueue);
        // Executors.newScheduledThreadPool returns a ScheduledThreadPoolExecutor, which does not
        // implement Guava's listening interface, so the decorator branch below is the one taken.
        final ScheduledExecutorService frameworkExecutor = Executors.newScheduledThreadPool(15,
            new NamedThreadFactory("GELServices", 10, 30, Ownership.NON_TASK_GRAPH_OWNED));
        final ListeningScheduledExecutorService executor = frameworkExecutor instanceof ListeningScheduledExecutorService
                ? (ListeningScheduledExecutorService) frameworkExecutor
                : MoreExecutors.listeningDecorator(frameworkExecutor);
        // No Dumpables are passed, so dump shows only the UI log line until named executors are
        // created.
        return new TaskDispatcher(sharedConfig, uiExecutor, executor);
    }

    @Override
    @Deprecated
    public final ExecutorService getNonUiExecutor() {
        // Returns the very executor the non-UI run methods submit to, typed as a plain
        // ExecutorService.
        return this.nonUiExecutor;
    }

    // - UI thread tasks.
    // ------------------------------------------------------------------------

    @Override
    public boolean isMainThread() {
        return ThreadUtil.isMainThread();
    }

    @Override
    public void runUiTask(UiRunnable task) {
        uiExecutor.execute(task);
    }

    @Override
    public void runUiDelayed(UiRunnable task, long delay) {
        uiExecutor.executeDelayed(task, delay);
    }

    @Override
    public ListenableFuture runUiTaskWithFuture(UiRunnable task) {
        return uiExecutor.submit(task);
    }

    @Override
    public ListenableFuture runUiTask(UiCallable task) {
        return uiExecutor.submit(task);
    }

    @Override
    public ListenableFuture runUiDelayedWithFuture(UiRunnable task, long delay) {
        // The delay is read as milliseconds.
        return uiExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public ListenableFuture runUiDelayed(UiCallable task, long delay) {
        return uiExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public void cancelUiTask(UiRunnable task) {
        uiExecutor.cancelTask(task);
    }

    @Override
    public void runUiTaskOnIdle(UiRunnable task) {
        uiExecutor.executeOnIdle(task);
    }

    @Override
    public void addUiCallback(ListenableFuture future, NamedUiFutureCallback callback) {
        // The UiExecutor tagged with the callback re-wraps the runnable that Futures submits to
        // deliver the result, so it runs as a UiRunnable named after the callback.
        Futures.addCallback(future, callback, new UiExecutor(uiExecutor, callback));
    }

    @Override
    public final void addUiListener(ListenableFuture<?> future, UiRunnable listener) {
        // The listener is already a UiRunnable, so it goes to the UI executor unwrapped.
        future.addListener(listener, uiExecutor);
    }

    @Override
    public ListenableFuture transformFutureUi(ListenableFuture input, UiFunction fn) {
        return FutureTransforms.transform(input, fn, new UiExecutor(uiExecutor, fn));
    }

    // - Non-UI thread tasks.
    // ------------------------------------------------------------------------

    @Override
    public ListenableFuture runNonUiTask(NonUiRunnable task) {
        // The task is submitted as is, with no tagging wrapper added.
        return this.nonUiExecutor.submit(task);
    }

    @Override
    public ListenableFuture runNonUiTask(NonUiCallable task) {
        return this.nonUiExecutor.submit(task);
    }

    @Override
    public ListenableFuture runNonUiDelayed(NonUiRunnable task, long delay) {
        // The delay is read as milliseconds.
        return this.nonUiExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public ListenableFuture runNonUiDelayed(NonUiCallable task, long delay) {
        return this.nonUiExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public void addNonUiCallback(ListenableFuture future, NamedFutureCallback callback) {
        // The NonUiExecutor tagged with the callback wraps Guava's delivery runnable so it reports
        // the callback's name, priority and resource permissions.
        Futures.addCallback(future, callback, new NonUiExecutor(this.nonUiExecutor, callback));
    }

    @Override
    public final void addNonUiListener(ListenableFuture<?> future, NonUiRunnable listener) {
        // The listener goes to the non-UI executor as is.
        future.addListener(listener, this.nonUiExecutor);
    }

    @Override
    public ListenableFuture transformFutureNonUi(ListenableFuture input, NonUiFunction fn) {
        return FutureTransforms.transform(input, fn, new NonUiExecutor(this.nonUiExecutor, fn));
    }

    @Override
    public ListenableFuture transformFutureAsyncNonUi(ListenableFuture input, NonUiAsyncFunction fn) {
        // fn returns a future of its own, and transformAsync makes the result follow that future,
        // with fn run through a NonUiExecutor tagged with fn.
        return Futures.transformAsync(input, fn, new NonUiExecutor(this.nonUiExecutor, fn));
    }

    // - Miscellaneous methods
    // ------------------------------------------------------------------------

    @Override
    public final ListeningExecutorService getNamedExecutor(final String name) {
        // Calls createConfigured and registration again on every call, even for a repeated name.
        return createNamedExecutor(name, false);
    }

    @Override
    public final ListeningExecutorService createNamedExecutor(final String name, final boolean useExternalStorage) {
        Clock sharedConfig = this.sharedConfig;

        // TextUtils.isEmpty is true for null and for an empty string, so either name throws
        // IllegalArgumentException; a null clock then throws NullPointerException, both before any
        // executor is made.
        Preconditions.checkArgument(!TextUtils.isEmpty(name));
        Preconditions.checkNotNull(sharedConfig);

        TrackingExecutorService trackingService = TrackingExecutorService.createConfigured(
                name, sharedConfig, 1, false, false, 0, null, DebugLevels.BLOCKING, useExternalStorage,
                Ownership.NON_TASK_GRAPH_OWNED);
        // Registered weakly, so dump lists this executor only while it stays reachable elsewhere.
        registerDumpables(trackingService);
        return trackingService;
    }

    @Override
    public void dump(Dumper dumper) {
        // Writes the UI task log or a placeholder first, then each registered Dumpable still
        // alive, holding the list lock so registration cannot change it mid-walk.
        if (loggingEnabled) {
            dumper.dumpChild(uiTaskLog);
        } else {
            dumper.dumpValue(Redactable.nonSensitive("All UI-thread tasks: logging disabled"));
        }

        synchronized (this.weakDumpables) {
            for (WeakReference ref : (List<WeakReference>) this.weakDumpables) {
                Dumpable d = (Dumpable) ref.get();
                // A cleared reference is skipped here but stays in the list until
                // registerDumpables prunes it.
                if (d != null) {
                    dumper.dumpChild(d);
                }
            }
        }
    }

    /**
     * Prunes cleared references before appending the new ones; duplicates are not checked, so a
     * Dumpable registered twice is dumped twice.
     */
    private final void registerDumpables(Dumpable... dumpables) {
        synchronized (this.weakDumpables) {
            // Walks backwards so a removal never shifts an unvisited index: for [a, cleared, b],
            // i=2 keeps b, i=1 removes the cleared entry, and i=0 keeps a.
            for (int i = this.weakDumpables.size() - 1; i >= 0; i--) {
                if (((WeakReference) this.weakDumpables.get(i)).get() == null) {
                    this.weakDumpables.remove(i);
                }
            }
            // An empty argument list, as from createDefault, only prunes.
            for (Dumpable d : dumpables) {
                this.weakDumpables.add(new WeakReference(d));
            }
        }
    }
}
