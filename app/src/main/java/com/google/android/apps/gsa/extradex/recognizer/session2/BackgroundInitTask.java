/*
 * Dagger producer whose compute step yields a future holding a one-element ImmutableSet that
 * contains ImmediateVoid.DONE. The constructor hands the background executor provider to
 * AbstractProducer, while the transform itself runs on the executor taken from executorProvider.
 * The monitor's methodStarting and methodFinished calls bracket that work.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.common.collect.ImmutableSet;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import javax.inject.Provider;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

import java.util.concurrent.Executor;

/** 
 * Task that completes on the executor with the {@link ImmediateVoid#DONE} marker.
 */
public final class BackgroundInitTask extends AbstractProducer {
  private final Provider<Executor> executorProvider;
  private final Provider<Executor> backgroundExecutor;
  
  public BackgroundInitTask(Provider<Executor> executorProvider, Provider<Executor> backgroundExecutor) {
    super(backgroundExecutor, ProducerToken.create(BackgroundInitTask.class));
    this.executorProvider = executorProvider;
    this.backgroundExecutor = backgroundExecutor;
  }

  @Override
  protected final ListenableFuture compute(final ProducerMonitor taskContext) {
    // Chaining off an already completed null future moves the work onto executorProvider's
    // executor, and the null input is ignored.
    return Futures.transformAsync(
      Futures.immediateFuture(null), new AsyncFunction() { 
          @Override
      public ListenableFuture apply(Object input) {
    	taskContext.methodStarting();
    	// The finally block reports methodFinished to the monitor even if building the set throws.
    	try {
        return Futures.immediateFuture(ImmutableSet.of(ImmediateVoid.DONE));
        } finally {
        	taskContext.methodFinished();
        }
      }
    }, 
    executorProvider.get());
  }
}
