/*
 * Builds Executors backed by TrackingExecutorService that share the injected Clock. Each pool is
 * registered with the DumpableRegistry before it is returned, so its monitor can be included in
 * debug dumps.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.tasks.graph.Ownership;
import com.google.android.libraries.clock.Clock;

import java.util.concurrent.Executor;

public class ExecutorFactory {
  private final Clock settings;
  private final DumpableRegistry dumpableRegistry;

  public ExecutorFactory(Clock settings, DumpableRegistry dumpableRegistry) {
    this.settings = settings;
    this.dumpableRegistry = dumpableRegistry;
  }

  public final Executor newFixedExecutor(String tag) {
    // Two threads, idle core threads may time out, execution time is measured, priority 0 (the
    // Process default), no uncaught-exception handler.
    TrackingExecutorService executor =
        TrackingExecutorService.createWithDefaults(tag, settings, 2, true, true, 0,
            null, DebugLevels.FIXED_POOL, Ownership.TASK_GRAPH_OWNED);

    dumpableRegistry.register(executor);

    return executor;
  }

  public final Executor newCachedExecutor(String tag) {
    // The thread count is unbounded; 30 is the completion-tracking buffer size, and execution time
    // is not measured.
    TrackingExecutorService executor = TrackingExecutorService.createCached(tag, settings, 30,
        false, 0, null, DebugLevels.DEFAULT, Ownership.TASK_GRAPH_OWNED);

    dumpableRegistry.register(executor);

    return executor;
  }
}
