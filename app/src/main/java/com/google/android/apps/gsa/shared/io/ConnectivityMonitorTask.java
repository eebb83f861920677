/*
 * Dagger producer step that waits for the upstream producer's ConnectivitySnapshot and publishes
 * that same object as its own result. compute chains onto the upstream future with transformAsync,
 * so the cast and trace calls run only after the input resolves, on the executor from
 * executorProvider. If the upstream future fails, that failure passes through and apply never
 * runs.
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
 * Task whose result is the ConnectivitySnapshot itself, unchanged, once the provider's future
 * resolves.
 */
public final class ConnectivityMonitorTask extends AbstractProducer {
  private final Provider executorProvider;
  private final Provider callbackExecutorProvider;
  private final Producer monitorProvider;

  public ConnectivityMonitorTask(Provider executorProvider,
      Provider callbackExecutorProvider,
      Producer monitorProvider) {
    // The callback executor provider goes to the superclass together with a token keyed on this
    // class.
    super(callbackExecutorProvider, ProducerToken.create(ConnectivityMonitorTask.class));
    this.executorProvider = executorProvider;
    this.callbackExecutorProvider = callbackExecutorProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  protected final ListenableFuture compute(final ProducerMonitor trace) {
    return Futures.transformAsync(this.monitorProvider.get(),
        new AsyncFunction() {
          @Override
          public ListenableFuture apply(Object input) {
            // The cast holds only if the upstream producer yields a ConnectivitySnapshot; anything
            // else throws ClassCastException here, which fails the returned future.
            ConnectivitySnapshot monitor = (ConnectivitySnapshot) input;
            // methodStarting and methodFinished bracket the step; finally makes methodFinished run even if wrapping throws.
            trace.methodStarting();
            try {
              return Futures.immediateFuture(monitor);
            } finally {
              trace.methodFinished();
            }
          }
        }, (Executor) this.executorProvider.get());
  }
}
