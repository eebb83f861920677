package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Task whose result is the ConnectivitySnapshot itself, unchanged, once the provider's future
 * resolves.
 */
public final class ConnectivityMonitorTask extends a.b.a.a_2 {
  private final d.a.a_2 executorProvider;
  private final d.a.a_2 callbackExecutorProvider;
  private final a.b.d_2 monitorProvider;

  public ConnectivityMonitorTask(d.a.a_2 executorProvider,
      d.a.a_2 callbackExecutorProvider,
      a.b.d_2 monitorProvider) {
    super(callbackExecutorProvider, a.b.b.b.H(ConnectivityMonitorTask.class));
    this.executorProvider = executorProvider;
    this.callbackExecutorProvider = callbackExecutorProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  protected final ListenableFuture a(final a.b.b.a_2 trace) {
    return Futures.b(this.monitorProvider.ib(),
        new AsyncFunction() {
          @Override
          public ListenableFuture apply(Object input) {
            ConnectivitySnapshot monitor = (ConnectivitySnapshot) input;
            // aqC and aqD bracket the step; finally makes aqD run even if wrapping throws.
            trace.aqC();
            try {
              return Futures.immediateFuture(monitor);
            } finally {
              trace.aqD();
            }
          }
        }, (Executor) this.executorProvider.get());
  }
}
