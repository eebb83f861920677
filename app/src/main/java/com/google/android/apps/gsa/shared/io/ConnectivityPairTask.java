/*
 * Dagger producer that waits for both a NetworkMonitor and a ConnectivityInfo, then asks the
 * monitor for a connectivity snapshot built from that info. compute joins the two producer futures
 * with allAsList, so a failure of either one fails the result. The transform runs on the executor
 * from executorProvider, while the superclass receives the callback executor provider and a token
 * for this class.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class ConnectivityPairTask extends AbstractProducer {
  private final Provider executorProvider;
  private final Provider callbackExecutorProvider;
  private final Producer networkMonitorProvider;
  private final Producer connectionInfoProvider;

  public ConnectivityPairTask(Provider executorProvider,
      Provider callbackExecutorProvider,
      Producer networkMonitorProvider,
      Producer connectionInfoProvider) {
    super(callbackExecutorProvider, ProducerToken.create(ConnectivityPairTask.class));
    this.executorProvider = executorProvider;
    this.callbackExecutorProvider = callbackExecutorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.connectionInfoProvider = connectionInfoProvider;
  }

  @Override
  protected final ListenableFuture compute(final ProducerMonitor trace) {
    return Futures.transformAsync(Futures.allAsList(this.networkMonitorProvider.get(),
            this.connectionInfoProvider.get()),
        new AsyncFunction() {
          @Override
          public ListenableFuture apply(Object input) {
            // allAsList keeps input order: index 0 is the monitor and index 1 is the connection
            // info.
            List pair = (List) input;
            // methodStarting and methodFinished bracket the build; finally makes methodFinished run even if
            // getConnectivitySnapshot throws.
            trace.methodStarting();
            try {
              // The snapshot is computed synchronously, so it is returned as an already completed
              // future.
              return Futures.immediateFuture(
                  ((NetworkMonitor) pair.get(0)).getConnectivitySnapshot(
                      (ConnectivityInfo) pair.get(1)));
            } finally {
              trace.methodFinished();
            }
          }
        }, (Executor) this.executorProvider.get());
  }
}
