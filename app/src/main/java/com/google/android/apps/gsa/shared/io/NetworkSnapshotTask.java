/*
 * Dagger producer step that waits for the upstream NetworkMonitor and returns a future holding
 * that monitor's getConnectivityInfo result. transformAsync defers the read until the monitor
 * future resolves and runs it on the executor from executorProvider. An upstream failure passes
 * straight through without calling getConnectivityInfo, and an exception thrown by
 * getConnectivityInfo fails the returned future.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * Task whose result is the monitor's current ConnectivityInfo, read once the monitor is available.
 */
public final class NetworkSnapshotTask extends AbstractProducer {
  private final Provider executorProvider;
  private final Provider callbackExecutorProvider;
  private final Producer networkMonitorProvider;

  public NetworkSnapshotTask(Provider executorProvider,
      Provider callbackExecutorProvider,
      Producer networkMonitorProvider) {
    // The callback executor provider goes to the superclass together with a token keyed on this
    // class.
    super(callbackExecutorProvider, ProducerToken.create(NetworkSnapshotTask.class));
    this.executorProvider = executorProvider;
    this.callbackExecutorProvider = callbackExecutorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  protected final ListenableFuture compute(final ProducerMonitor trace) {
    return Futures.transformAsync(this.networkMonitorProvider.get(),
        new AsyncFunction() {
          @Override
          public ListenableFuture apply(Object input) {
            NetworkMonitor monitor = (NetworkMonitor) input;
            // methodStarting and methodFinished bracket the read; finally makes methodFinished run even if getConnectivityInfo
            // throws.
            trace.methodStarting();
            try {
              // The monitor is asked once per compute call, at the point the input resolves, and
              // immediateFuture wraps the returned value in an already-completed future.
              return Futures.immediateFuture(monitor.getConnectivityInfo());
            } finally {
              trace.methodFinished();
            }
          }
        }, (Executor) this.executorProvider.get());
  }
}
