package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Task whose result is the monitor's current ConnectivityInfo, read once the monitor is available.
 */
public final class NetworkSnapshotTask extends a.b.a.a_2 {
  private final d.a.a_2 executorProvider;
  private final d.a.a_2 callbackExecutorProvider;
  private final a.b.d_2 networkMonitorProvider;

  public NetworkSnapshotTask(d.a.a_2 executorProvider,
      d.a.a_2 callbackExecutorProvider,
      a.b.d_2 networkMonitorProvider) {
    super(callbackExecutorProvider, a.b.b.b.H(NetworkSnapshotTask.class));
    this.executorProvider = executorProvider;
    this.callbackExecutorProvider = callbackExecutorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  protected final ListenableFuture a(final a.b.b.a_2 trace) {
    return Futures.b(this.networkMonitorProvider.ib(),
        new AsyncFunction() {
          @Override
          public ListenableFuture apply(Object input) {
            NetworkMonitor monitor = (NetworkMonitor) input;
            // aqC and aqD bracket the read; finally makes aqD run even if getConnectivityInfo
            // throws.
            trace.aqC();
            try {
              return Futures.immediateFuture(monitor.getConnectivityInfo());
            } finally {
              trace.aqD();
            }
          }
        }, (Executor) this.executorProvider.get());
  }
}
