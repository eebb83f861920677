package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Task that builds a connectivity context from a NetworkMonitor and a ConnectivityInfo, once both
 * are available.
 */
public final class ConnectivityPairTask extends a.b.a.a_2 {
  private final d.a.a_2 executorProvider;
  private final d.a.a_2 callbackExecutorProvider;
  private final a.b.d_2 networkMonitorProvider;
  private final a.b.d_2 connectionInfoProvider;

  public ConnectivityPairTask(d.a.a_2 executorProvider,
      d.a.a_2 callbackExecutorProvider,
      a.b.d_2 networkMonitorProvider,
      a.b.d_2 connectionInfoProvider) {
    super(callbackExecutorProvider, a.b.b.b.H(ConnectivityPairTask.class));
    this.executorProvider = executorProvider;
    this.callbackExecutorProvider = callbackExecutorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.connectionInfoProvider = connectionInfoProvider;
  }

  @Override
  protected final ListenableFuture a(final a.b.b.a_2 trace) {
    // Index 0 is cast to NetworkMonitor and index 1 to ConnectivityInfo, so these two inputs must
    // keep this order.
    return Futures.b(Futures.a(this.networkMonitorProvider.ib(),
            this.connectionInfoProvider.ib()),
        new AsyncFunction() {
          @Override
          public ListenableFuture apply(Object input) {
            List pair = (List) input;
            // aqC and aqD bracket the build; finally makes aqD run even if
            // createConnectivityContext throws.
            trace.aqC();
            try {
              return Futures.immediateFuture(
                  ((NetworkMonitor) pair.get(0)).createConnectivityContext(
                      (ConnectivityInfo) pair.get(1)));
            } finally {
              trace.aqD();
            }
          }
        }, (Executor) this.executorProvider.get());
  }
}
